/*
 * Builds a Compose form that collects a title, a category, a description, a cover image and a
 * video, checks them, and passes them to onPublish. The form values live in local Compose state.
 * Title, description and category use rememberSaveable, while the picked file URIs and the error
 * text use plain remember. Categories come from state.config, and the loading flags in state
 * disable the submit button and change its content. The upload itself happens in the caller, and
 * this screen only reflects its progress through those flags.
 */
package com.selmetec.app.ui.screens

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Photo
import androidx.compose.material.icons.rounded.VideoFile
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selmetec.app.UiState
import com.selmetec.app.ui.components.StarTopBar
import com.selmetec.app.ui.theme.starAccent
import com.selmetec.app.ui.theme.starBackground
import com.selmetec.app.ui.theme.starDanger
import com.selmetec.app.ui.theme.starMuted
import com.selmetec.app.ui.theme.starMutedDim
import com.selmetec.app.ui.theme.starOnAccent
import com.selmetec.app.ui.theme.starText
import com.selmetec.app.ui.theme.starTextSoft

/**
 * onPublish receives its arguments in this order: title, category id, description, cover URI and
 * video URI.
 */
@Composable
fun PublishScreen(state: UiState, onBack: () -> Unit, onPublish: (String, Int, String, Uri, Uri) -> Unit) {
    var title by rememberSaveable { mutableStateOf("") }
    var description by rememberSaveable { mutableStateOf("") }
    // Zero means no category has been picked. The submit check rejects any id of zero or below, so
    // a category whose id is not positive can never be submitted.
    var categoryId by rememberSaveable { mutableIntStateOf(0) }
    // Unlike the text fields, the cover and video URIs are not kept across activity recreation, so
    // the user has to pick the files again after that.
    var cover by remember { mutableStateOf<Uri?>(null) }
    var video by remember { mutableStateOf<Uri?>(null) }
    // This is reset at the start of every submit tap, then set to the message of the first check
    // that fails.
    var localError by remember { mutableStateOf("") }
    // GetContent delivers null when the picker is cancelled, so cancelling clears a file that was
    // picked earlier.
    val coverPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { cover = it }
    val videoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { video = it }
    // If config is null or has no categories, the chip row is empty and the category check always
    // fails.
    val categories = state.config?.categories.orEmpty()
    Column(Modifier.fillMaxSize().background(starBackground)) {
        StarTopBar(onBack = onBack)
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 18.dp)) {
            Text("UPLOAD", color = starAccent, fontSize = 9.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.8.sp)
            Text("投稿视频", style = MaterialTheme.typography.headlineLarge, color = starText)
            Text("提交后需要管理员审核，通过后才会对所有人可见。审核期间只有你和管理员能看到。", color = starMuted, fontSize = 10.sp, lineHeight = 16.sp, modifier = Modifier.padding(top = 6.dp, bottom = 16.dp))
            // An edit that would make the text longer than 80 characters is dropped, not cut
            // short. Pasting 100 characters into an empty field leaves it empty.
            OutlinedTextField(title, { if (it.length <= 80) title = it }, label = { Text("标题") }, modifier = Modifier.fillMaxWidth(), singleLine = true, shape = RoundedCornerShape(12.dp))
            Spacer(Modifier.height(14.dp))
            Text("分类", color = starMuted, fontSize = 10.sp)
            Spacer(Modifier.height(6.dp))
            Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                // Chips are matched by id, so two categories that share an id would show as
                // selected together.
                categories.forEach { c -> FilterChip(selected = categoryId == c.id, onClick = { categoryId = c.id }, label = { Text(c.name, fontSize = 11.sp) }) }
            }
            Spacer(Modifier.height(14.dp))
            // The same drop-not-truncate rule as the title applies here, with a limit of 2000
            // characters.
            OutlinedTextField(description, { if (it.length <= 2000) description = it }, label = { Text("描述") }, modifier = Modifier.fillMaxWidth().height(120.dp), shape = RoundedCornerShape(12.dp))
            Spacer(Modifier.height(16.dp))
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                OutlinedButton(onClick = { coverPicker.launch("image/*") }, modifier = Modifier.weight(1f)) { Icon(Icons.Rounded.Photo, null, Modifier.size(16.dp), tint = starAccent); Spacer(Modifier.width(6.dp)); Text(if (cover == null) "选择封面" else "已选封面", color = starTextSoft, fontSize = 11.sp) }
                OutlinedButton(onClick = { videoPicker.launch("video/*") }, modifier = Modifier.weight(1f)) { Icon(Icons.Rounded.VideoFile, null, Modifier.size(16.dp), tint = starAccent); Spacer(Modifier.width(6.dp)); Text(if (video == null) "选择视频" else "已选视频", color = starTextSoft, fontSize = 11.sp) }
            }
            // These size, format and daily-count limits are only shown as text. Nothing on this
            // screen checks them.
            Text("封面 ≤10MB（JPG/PNG/WebP），视频 ≤80MB（MP4）。每个账号每天最多投稿 3 个。", color = starMutedDim, fontSize = 9.sp, modifier = Modifier.padding(top = 8.dp))
            // When the error is blank, the spacer and the message are left out entirely.
            if (localError.isNotBlank()) { Spacer(Modifier.height(10.dp)); Text(localError, color = starDanger, fontSize = 10.sp) }
            Spacer(Modifier.height(18.dp))
            // The checks run in order and only the first failure is shown. With a blank title and
            // no cover, only the title message appears. The button is disabled while either
            // uploadLoading or actionLoading is set, so a tap cannot call onPublish during either.
            Button(onClick = {
                localError = ""
                when {
                    title.isBlank() -> localError = "请填写标题"
                    categoryId <= 0 -> localError = "请选择分类"
                    cover == null -> localError = "请选择封面图"
                    video == null -> localError = "请选择视频文件"
                    else -> onPublish(title, categoryId, description, cover!!, video!!)
                }
            }, modifier = Modifier.fillMaxWidth().height(48.dp), enabled = !state.uploadLoading && !state.actionLoading, shape = RoundedCornerShape(50), colors = ButtonDefaults.buttonColors(containerColor = starAccent, contentColor = starOnAccent)) {
                // Only uploadLoading switches the content to the spinner and the upload text. If
                // actionLoading alone is set, the button is disabled but keeps its normal label.
                if (state.uploadLoading) { CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp, color = starOnAccent); Spacer(Modifier.width(8.dp)); Text("正在上传，请勿退出…", fontSize = 12.sp, fontWeight = FontWeight.Bold) }
                else { Icon(Icons.Rounded.Check, null, Modifier.size(16.dp)); Spacer(Modifier.width(6.dp)); Text("提交审核", fontSize = 13.sp, fontWeight = FontWeight.Bold) }
            }
            // This spacer leaves room below the button at the end of the scrolling column.
            Spacer(Modifier.height(28.dp))
        }
    }
}
