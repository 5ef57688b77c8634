package com.quabevel.stickee.ui.user

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import com.dortarix.basejetpack.ext.navigate
import com.kongzue.dialogx.dialogs.PopTip
import com.luck.picture.lib.entity.LocalMedia
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.AuthBean
import com.quabevel.stickee.bean.University
import com.quabevel.stickee.ext.getCurrentFragment
import com.quabevel.stickee.mvvm.vm.AuthV2ViewModel

class GraduateScreenContent(
    private val selectUniversity: MutableState<String>,
    private val context: Context,
    private val studentId: MutableState<String>,
    private val studentIdCard: MutableState<LocalMedia?>,
    private val diploma: MutableState<LocalMedia?>,
    private val extraImg: MutableState<LocalMedia?>,
    private val canClick: MutableState<Boolean>,
    private val authV2ViewModel: AuthV2ViewModel,
    private val showLoading: MutableState<Boolean>,
    private val university: University,
    private val showCommitDialog: MutableState<Boolean>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 0.dp)
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(8.dp)
                    )
            ) {
                TextItem("学      校", selectUniversity.value, {
                    context.getCurrentFragment()?.navigate(
                        R.id.action_global_to_uni_fragment, bundleOf(
                            "isForce" to false,
                            "type" to "submit"
                        )
                    )
                })
                HorizontalDivider(thickness = 0.5.dp)
                InputItem("学  生 ID", "填写Student Number", { studentId.value = it })
            }
            Spacer(modifier = Modifier.height(51.dp))
            UploadImageRow({ studentIdCard.value = it }, { diploma.value = it }) {
                extraImg.value = it
            }
            Spacer(modifier = Modifier.height(49.dp))
            CustomButton(
                "确认提交",
                Modifier
                    .padding(horizontal = 16.dp, vertical = 0.dp)
                    .fillMaxWidth(),
                canClick.value,
                onClick = {
                    showLoading.value = true
                    authV2ViewModel.graduateUploadImg(
                        studentIdCard.value!!,
                        diploma.value!!,
                        extraImg.value
                    ) {
                        authV2ViewModel.auth(
                            AuthBean(
                                authType = 3,
                                studentId = studentId.value,
                                universityId = university.id,
                                imageQuality = it
                            ),
                            {
                                showLoading.value = false
                                showCommitDialog.value = true
                            },
                            {
                                showLoading.value = false
                                if(it==10116){
                                    PopTip.show("该学生ID已被认证占用")
                                }
                            }
                        )
                    }
                }
            )
            Spacer(modifier = Modifier.height(34.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 0.dp),
            ) {
                Text(
                    text = "上传须知：",
                    fontSize = 12.sp,
                    color = Color(0xFF4E5969),
                    fontWeight = FontWeight(400)
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = "1、请勿遮挡提交的offer的信息，以免认证不通过。",
                    fontSize = 10.sp,
                    color = Color(0xFF4E5969),
                    fontWeight = FontWeight(300)
                )
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = "2、每个学生ID只能对应认证一个用户ID。平台将保护用户个人信息，认证成功后不会展示除学校和认证通过时间外的任何其他信息。",
                    fontSize = 10.sp,
                    color = Color(0xFF4E5969),
                    fontWeight = FontWeight(300)
                )
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = "3、新生身份认证为临时身份认证，将于认证当年的10月1日过期。请尽快绑定学校邮箱，完成完整身份认证",
                    fontSize = 10.sp,
                    color = Color(0xFFFF2D55),
                    fontWeight = FontWeight(300)
                )
            }
        }
    }
}
