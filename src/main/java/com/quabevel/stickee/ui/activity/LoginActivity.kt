package com.quabevel.stickee.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.quabevel.stickee.R
import com.quabevel.stickee.ui.base.BaseRedActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts auth_graph: log in, reset and set the password.
 */
@AndroidEntryPoint(BaseRedActivity::class)
class LoginActivity : Hilt_LoginActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
    }
}
