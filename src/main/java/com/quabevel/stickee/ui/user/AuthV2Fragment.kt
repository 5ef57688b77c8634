/*
 * Shows identity authentication records as a list of cards inside a fragment. The fragment reads
 * an optional account id and passes it to the Compose screen. The screen calls
 * getIdentityAuthV2Other with the id when it is non-empty, or getIdentityAuthV2 when it is empty.
 * It then recomposes from the view model's LiveData list: one card per record, or a placeholder
 * card when the list is empty, with a footer note after either one.
 */
package com.quabevel.stickee.ui.user

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.rememberAsyncImagePainter
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.IdentityAuthV2
import com.quabevel.stickee.bean.authTime
import com.quabevel.stickee.bean.authTypeStr
import com.quabevel.stickee.mvvm.vm.AuthV2ViewModel
import com.quabevel.stickee.widget.AppBarLayout
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dortarix.basejetpack.base.fragment.BaseFragment

class AuthV2Fragment : BaseFragment() {

    /**
     * Read lazily on first use in onCreateView. requireArguments() throws if the fragment has no
     * arguments bundle, and a missing key gives the empty default.
     */
    private val accountId by lazy {
        requireArguments().getString("accountId", "")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d("TAG", "onCreateView: $accountId")
        return ComposeView(requireContext()).apply {
            setContent {
                AuthV2FragmentScreen(accountId)
            }
        }
    }

}

/**
 * model defaults to the instance held by the nearest ViewModelStoreOwner, so recompositions reuse
 * one view model instead of creating new ones.
 */
@Composable
fun AuthV2FragmentScreen(
    accountId: String = "",
    model: AuthV2ViewModel = androidx.lifecycle.viewmodel.compose.viewModel(),
) {
    // Starts as an empty list until the LiveData emits, so the placeholder also shows while the
    // request is still running.
    val authList by model.authList.observeAsState(arrayListOf())
    // Keyed on Unit, so the request starts once when the screen enters composition and is not
    // started again on recomposition or when accountId changes.
    LaunchedEffect(Unit) {
        if (accountId.isNotEmpty()) {
            model.getIdentityAuthV2Other(accountId)
        } else {
            model.getIdentityAuthV2()
        }
    }
    Box(modifier = Modifier.fillMaxSize()) {
        // Drawn first, so it sits behind everything else in the Box. FillBounds stretches it to
        // the screen without keeping its aspect ratio.
        Image(
            painter = painterResource(id = R.mipmap.img_gradient_full_bg),
            contentDescription = null, modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        Column(modifier = Modifier) {
            Box(modifier = Modifier) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // The factory creates the AppBarLayout view once. No update block is given, so
                    // Compose never reconfigures it.
                    AndroidView(
                        modifier = Modifier.fillMaxWidth(), factory = { AppBarLayout(it) },
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))
            // 16dp side padding and 16dp gaps between all entries, including the gap before the
            // footer.
            LazyColumn(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                if (authList.isNotEmpty()) {
                    // Items are given no keys, so each card is identified only by its position.
                    items(count = authList.size, itemContent = {
                        AuthItemView(v = authList[it])
                    })
                } else {
                    item {
                        AuthEmptyView()
                    }
                }
                // Added unconditionally, so the footer follows either the records or the
                // placeholder. Its gray has alpha 0x9f, about 62% opacity.
                item {
                    // 底部文案
                    Text(
                        text = "平台所有认证结果仅展示各地区、行业最具发言权的“行业精英”，没有对标微博、微信、抖音等的加V表述。\n" +
                                "平台出于管理需要，认证类型分为6种类别，理论上按照从低到高权威排列，最基础的兴趣认证，最高的是官媒认证。各认证非广告售卖。\n" +
                                "本人并不在意认证和权威。",
                        color = Color(0x9f808080),
                        fontSize = 10.sp,
                        lineHeight = 14.sp,
                        fontWeight = FontWeight.W400,
                    )
                }
            }
        }
    }
}

@Composable
fun AuthEmptyView() {
    Column(
        modifier = Modifier
            .background(color = Color.White, shape = RoundedCornerShape(8.dp))
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(19.dp))
        Image(
            painter = painterResource(id = R.mipmap.unauth_img),
            contentDescription = null,
            modifier = Modifier.size(162.dp)
        )

        Spacer(modifier = Modifier.height(44.dp))
        Text(
            text = "该用户还尚未认证身份",
            color = Color(0xff86909c),
            fontSize = 12.sp,
            fontWeight = FontWeight.W500,
        )
        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * The decorative icon is declared first, so it is drawn underneath the centered text column.
 */
@Composable
fun AuthItemView(v: IdentityAuthV2) {
    Box(
        modifier = Modifier.background(color = Color.White, shape = RoundedCornerShape(8.dp))
    ) {
        // size comes before padding, so the slot stays 134dp while the icon is drawn at 119dp,
        // inset 15dp from the bottom and end edges.
        Image(
            painter = painterResource(id = R.mipmap.auth_icon1),
            contentDescription = null, modifier = Modifier
                .size(134.dp)
                .align(alignment = Alignment.BottomEnd)
                .padding(end = 15.dp, bottom = 15.dp)
        )
        // The outer Box only wraps its content, so this fillMaxWidth is what makes the card span
        // the list width.
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(modifier = Modifier.height(28.dp))
            // logo
            Box(modifier = Modifier.wrapContentSize().padding(horizontal = 20.dp)) {
                // The divider fills the padded Box, so it makes a line across the card with the
                // 88dp logo drawn over its middle.
                HorizontalDivider(modifier = Modifier.align(alignment = Alignment.Center), thickness = 1.dp)
                // Coil loads universityLogo asynchronously, and FillBounds stretches it into the
                // 88dp square.
                Image(
                    painter = rememberAsyncImagePainter(v.universityLogo),
                    contentDescription = null,
                    modifier = Modifier.align(alignment = Alignment.Center).size(88.dp),
                    contentScale = ContentScale.FillBounds
                )
            }
            // The name below is blank when universityEnName is null.
            Spacer(modifier = Modifier.height(7.dp))
            // 学校名称
            Text(
                text = v.universityEnName ?: "",
                color = Color(0xff4e5969),
                fontSize = 18.sp,
                lineHeight = 26.sp,
                fontWeight = FontWeight.W400,
            )
            Spacer(modifier = Modifier.height(14.dp))
            // 认证时间
            Text(
                text = "认证时间：" + v.authTime,
                color = Color(0xff4e5969),
                fontSize = 14.sp,
                lineHeight = 18.sp,
                fontWeight = FontWeight.W500,
            )
            Spacer(modifier = Modifier.height(44.dp))
            // 认证类型
            Text(
                text = v.authTypeStr + "认证",
                color = Color(0xff86909c),
                fontSize = 14.sp,
                lineHeight = 16.sp,
                fontWeight = FontWeight.W400,
            )
            Spacer(modifier = Modifier.height(11.dp))
        }

    }
}
