package com.quabevel.stickee.ui.user

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import com.quabevel.stickee.mvvm.vm.ShieldViewModel

@Composable
fun ShieldPostList(model: ShieldViewModel = viewModel()) {
    val context = LocalContext.current
    val pagingItem = model.shieldPostList.collectAsLazyPagingItems()
    val showDialog = remember { mutableStateOf(false) }
    val selectId = remember { mutableStateOf("") }
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        items(
            pagingItem.itemCount,
            itemContent = ShieldFragmentShieldPostListClosure1x1(pagingItem, showDialog, selectId)
        )
        item {
            Text(
                text = "没有更多数据了",
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier
                    .padding(vertical = 10.dp)
                    .fillMaxWidth(),
            )
        }
    }

    if (showDialog.value) {
        ShieldSelectDialog(
            id = selectId.value,
            onRefresh = {
                pagingItem.refresh()
                showDialog.value = false
            },
            onDismiss = {
                showDialog.value = false
            }
        )
    }
}

@Composable
fun ShieldUserList(model: ShieldViewModel = viewModel()) {
    val pagingItem = model.shieldUserList.collectAsLazyPagingItems()
    val totalCount = model.totalCount.collectAsState()
    val context = LocalContext.current
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item {
            Text(
                text = Constants.SHIELD_USER_PROMPT,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier
                    .padding(vertical = 6.dp, horizontal = 10.dp)
                    .fillMaxWidth(),
            )
        }
        item(content = ShieldFragmentShieldUserListClosure1x1(totalCount))
        items(
            pagingItem.itemCount,
            itemContent = ShieldFragmentShieldUserListClosure1x2(pagingItem, context, model)
        )
        item {
            Text(
                text = "没有更多数据了",
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier
                    .padding(vertical = 10.dp)
                    .fillMaxWidth(),
            )
        }
    }
}
