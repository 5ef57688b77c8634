package com.quabevel.stickee.ui.user

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.Post
import com.quabevel.stickee.bean.getGenderRes
import com.quabevel.stickee.bean.getLikeRes
import com.quabevel.stickee.bean.toBigString
import com.quabevel.stickee.ext.clickableNoRipple
import com.quabevel.stickee.ext.time2Format1

// Draws one post card: the author row, the text, the image grid, the topics and the action row.
@Composable
fun PostItem(post: Post, showDialog:()->Unit) {
    Column {
        // A 4dp strip in the activity background colour sits above each card, so stacked cards are
        // visually separated.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp)
                .background(colorResource(id = R.color.activityBg))
        )
        // White background and 16dp side padding apply to everything below, so all rows share the
        // same left and right inset.
        Column(
            modifier = Modifier
                .background(color = Color.White)
                .padding(horizontal = 16.dp)
        ) {
            Row(
                modifier = Modifier.padding(top = 24.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The default avatar is shown both while loading and when the URL fails or is
                // absent, so the 40dp circle is never empty.
                AsyncImage(
                    model = post.user.avatar,
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape),
                    placeholder = painterResource(id = R.mipmap.img_avatar_normal),
                    error = painterResource(id = R.mipmap.img_avatar_normal)
                )
                Spacer(modifier = Modifier.width(8.dp))
                Column {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = post.user.nickName,
                            color = Color(0xFF4E5969),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            lineHeight = 22.sp
                        )
                        // The gender icon goes through an async painter because it is built from
                        // whatever getGenderRes returns for the user rather than from a fixed
                        // resource id.
                        Image(
                            painter = rememberAsyncImagePainter(
                                getGenderRes(
                                    post.user
                                )
                            ),
                            contentDescription = null,
                            modifier = Modifier.size(14.dp)
                        )
                    }
                    Text(
                        text = post.createAt.time2Format1(),
                        color = Color(0xFF86909C),
                        fontSize = 10.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 16.sp
                    )
                }
                // The weighted spacer takes all free width, pushing the chat icon and the follow
                // button to the right edge whatever the nickname length.
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(id = R.mipmap.ic_chat),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
                Spacer(modifier = Modifier.width(12.dp))
                CusButton_DrX0ZMY(text = "关注",
                    fontSize = 20f.sp)
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Empty content is skipped entirely, so an image-only post gets no blank text line
            // between the header and the grid.
            if (post.content.isNotEmpty()) {
                Text(
                    text = post.content,
                    color = Color(0xFF1D2129),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                )
            }
            // At most three images per row, each 108dp with 8dp gaps, so a full row is 3 × 108 + 2
            // × 8 = 340dp wide. With no files the row draws nothing.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                maxItemsInEachRow = 3
            ) {
                post.files.forEach {
                    // Every image is forced to a 108dp square and cropped to fill it, so the grid
                    // stays even whatever the source aspect ratio.
                    AsyncImage(
                        model = it.url,
                        contentDescription = null,
                        modifier = Modifier
                            .size(108.dp)
                            .clip(RoundedCornerShape(4.dp)),
                        contentScale = ContentScale.Crop
                    )
                }
            }
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Topics sit in a plain Row, so they stay on one line and do not wrap the way the
                // image grid does.
                post.topics.forEach {
                    CusButton_DrX0ZMY(text = it.name)
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.Top) {
                Text(
                    text = post.address,
                    color = Color(0xFF86909C),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400)
                )
                // This spacer pushes the like, comment and transfer group to the right, leaving
                // the address on the left.
                Spacer(modifier = Modifier.weight(1f))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The like icon comes from getLikeRes, so it can differ per post.
                    Image(
                        painter = painterResource(id = getLikeRes(post)),
                        contentDescription = null,
                        modifier = Modifier.size(14.dp)
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = post.likeNum.toBigString(),
                        color = Color(0xFF4E5969),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 20.sp
                    )
                }
                Spacer(modifier = Modifier.width(20.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(id = R.mipmap.ic_comment),
                        contentDescription = null,
                        modifier = Modifier.size(14.dp)
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = post.likeNum.toBigString(),
                        color = Color(0xFF4E5969),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 20.sp
                    )
                }
                Spacer(modifier = Modifier.width(20.dp))
                // Only this third action row reacts to taps, and it hands the tap to the caller
                // through showDialog; the like and comment rows are display only.
                Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.clickableNoRipple{
                    showDialog()
                }) {
                    Image(
                        painter = painterResource(id = R.mipmap.ic_transfer),
                        contentDescription = null,
                        modifier = Modifier.size(14.dp)
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = "",
                        color = Color(0xFF4E5969),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 20.sp
                    )
                }
            }
            // Bottom padding closes the card; the next card's top strip supplies the gap between
            // cards.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
