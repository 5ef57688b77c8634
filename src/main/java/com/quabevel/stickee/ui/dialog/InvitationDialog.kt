/*
 * A Compose dialog that collects an invitation code, either typed into a text field or read by
 * launching a barcode scanning activity. Two state values back it: scanResult is what the field
 * shows, and code is what the confirm button submits; typing and scanning both set them together.
 * Confirm passes code to the view model's invitationCodeBind, and cancel calls onCancel.
 */
package com.quabevel.stickee.ui.dialog

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.journeyapps.barcodescanner.CaptureActivity
import com.quabevel.stickee.R
import com.quabevel.stickee.ext.clickableNoRipple
import com.quabevel.stickee.mvvm.vm.InvitationViewModel
import com.quabevel.stickee.ui.user.CustomBlueButton
import com.quabevel.stickee.ui.user.CustomButton
import com.quabevel.stickee.ui.user.TextInput

@Composable
fun InvitationDialog(
    model: InvitationViewModel = viewModel(),
    onCancel: () -> Unit,
    onFinish: () -> Unit
) {
    val context = LocalContext.current
    // Typing keeps code equal to scanResult, and the scan handler copies scanResult into code.
    var scanResult by remember { mutableStateOf("") }
    var code by remember { mutableStateOf("") }
    // The launcher must be registered during composition, before the scan icon's click calls
    // launch with it.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        scanResult = result.data?.getStringExtra("SCAN_RESULT") ?: ""
        code = scanResult
    }

    // The first padding comes before the background, so it acts as a 20dp outer margin; the second
    // comes after it and pads the content inside the white rounded card.
    Column(
        Modifier
            .padding(vertical = 0.dp, horizontal = 20.dp)
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(15.dp)
            )
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "邀请码",
            modifier = Modifier.padding(vertical = 15.dp),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
        Row(
            Modifier.fillMaxWidth()
                .border(1.dp, Color(0xFFB6B7B9), shape = RoundedCornerShape(5.dp))
                .padding(15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The field's value is scanResult, so a scan result appears in it on recomposition;
            // edits flow back through the lambda.
            TextInput("输入邀请码",scanResult, Modifier.weight(1f)) {
                code = it
                scanResult = it
            }
            Image(painter = painterResource(R.drawable.scan), null, modifier = Modifier.size(30.dp)
                .clickableNoRipple {
                    // The SCAN action and SCAN_MODE extra follow the ZXing intent convention,
                    // while the explicit CaptureActivity class keeps the scan inside this app.
                    var intent = Intent(context, CaptureActivity::class.java)
                    intent.action = "com.google.zxing.client.android.SCAN"
                    intent.putExtra("SCAN_MODE", "PRODUCT_MODE,QR_CODE_MODE")
                    launcher.launch(intent)
                })
        }
        Spacer(Modifier.height(30.dp))
        Row (
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both buttons take weight 1f, so they split the row's width equally around the 20dp
            // spacer.
            CustomButton(buttonText = "确定", Modifier.weight(1f)) {
                // onFinish runs only when invitationCodeBind invokes the callback it is given, so
                // closing the dialog depends on the view model.
                model.invitationCodeBind(code) {
                    onFinish()
                }
            }
            Spacer(modifier = Modifier.width(20.dp));
            CustomBlueButton(buttonText = "取消", Modifier.weight(1f)) {
                onCancel()
            }
        }
    }
}
