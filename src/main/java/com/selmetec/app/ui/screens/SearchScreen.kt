/*
 * Renders the search page from a UiState snapshot and reports user actions upward through
 * callbacks. The query text is kept here, and a search starts only when onSearch is called; its
 * results return as state.searchResults. When that list is not empty, it fills the screen as a
 * counted poster grid. Otherwise the page shows category chips (only for a blank query), a heading
 * that also serves as a no-match notice, and a grid of the first home section's videos. A spinner
 * row appears under the text field while state.searchLoading is true, above either branch, and
 * tapping any poster passes its VideoDto to onVideo.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selmetec.app.UiState
import com.selmetec.app.data.VideoDto
import com.selmetec.app.ui.components.PosterCard
import com.selmetec.app.ui.components.StarTopBar
import com.selmetec.app.ui.theme.starAccent
import com.selmetec.app.ui.theme.starBackground
import com.selmetec.app.ui.theme.starMuted
import com.selmetec.app.ui.theme.starSurfaceHigh
import com.selmetec.app.ui.theme.starText
import com.selmetec.app.ui.theme.starTextSoft

@Composable
fun SearchScreen(
    state: UiState,
    onVideo: (VideoDto) -> Unit,
    onSettings: () -> Unit,
    onSearch: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // rememberSaveable keeps the typed text across configuration changes, while the results
    // themselves come from the caller's state.
    var query by rememberSaveable { mutableStateOf("") }
    val focus = remember { FocusRequester() }
    // Videos of the first home section are offered while there are no search results.
    val hot = state.home?.sections?.firstOrNull()?.videos.orEmpty()
    Column(modifier.fillMaxSize().background(starBackground)) {
        // The bar's own search entry is hidden and given a no-op callback, since the text field
        // below is the search input here.
        StarTopBar(onSearch = {}, onSettings = onSettings, showSearch = false)
        Text("找到下一部想看的", Modifier.padding(horizontal = 18.dp, vertical = 8.dp), color = starText, style = MaterialTheme.typography.headlineLarge)
        // Typing only updates query. A search runs on the keyboard's Search action, so typing
        // "abc" calls onSearch nothing until that key is pressed. Clearing the text, by deleting
        // or with the close button, calls onSearch("") at once.
        TextField(query, { query = it; if (it.isBlank()) onSearch("") }, Modifier.fillMaxWidth().padding(horizontal = 18.dp).focusRequester(focus), placeholder = { Text("搜索影片", color = starMuted) }, leadingIcon = { Icon(Icons.Default.Search, null) }, trailingIcon = { if (query.isNotBlank()) IconButton(onClick = { query = ""; onSearch("") }) { Icon(Icons.Default.Close, "清空") } }, singleLine = true, keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search), keyboardActions = KeyboardActions(onSearch = { onSearch(query) }), colors = TextFieldDefaults.colors(focusedTextColor = starText, unfocusedTextColor = starText, focusedContainerColor = starSurfaceHigh, unfocusedContainerColor = starSurfaceHigh, cursorColor = starAccent, focusedIndicatorColor = Color.Transparent, unfocusedIndicatorColor = Color.Transparent), shape = RoundedCornerShape(14.dp))
        // The spinner does not replace the content below it: results or hot videos keep rendering
        // under it while loading.
        if (state.searchLoading) {
            Box(Modifier.fillMaxWidth().height(100.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(Modifier.height(26.dp), color = starAccent, strokeWidth = 2.dp)
            }
        }
        // The branch depends on whether results exist, not on the query, so a non-empty result
        // list stays shown even after the text is edited, until the caller replaces it.
        if (state.searchResults.isEmpty()) {
            Column(Modifier.padding(horizontal = 18.dp)) {
                // Category chips appear only before anything is typed.
                if (query.isBlank()) {
                    Spacer(Modifier.height(22.dp))
                    Text("热门分类", color = starText, style = MaterialTheme.typography.titleMedium)
                    Spacer(Modifier.height(10.dp))
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // At most five chips are shown, and none when config or its categories are
                        // null. A tap fills the field and searches right away without the keyboard
                        // action.
                        state.config?.categories?.take(5)?.forEach { category ->
                            Box(Modifier.background(starSurfaceHigh, RoundedCornerShape(50)).clickable { query = category.name; onSearch(category.name) }.padding(horizontal = 13.dp, vertical = 7.dp)) {
                                Text(category.name, color = starTextSoft, fontSize = 11.sp)
                            }
                        }
                    }
                }
                if (hot.isNotEmpty()) {
                    Spacer(Modifier.height(22.dp))
                    // The same heading slot reads as a no-match notice for a non-blank query while no
                    // search runs, and as recommendations otherwise, above the same hot list.
                    val noMatch = query.isNotBlank() && !state.searchLoading
                    Text(if (noMatch) "没有找到相关影片" else "热门推荐", color = starText, style = MaterialTheme.typography.titleMedium)
                    Spacer(Modifier.height(4.dp))
                    if (noMatch) {
                        Text("换个关键词试试，或从下面的热门内容开始。", color = starMuted, fontSize = 11.sp)
                    }
                }
            }
            // With no results and no hot videos, only the header area above is drawn.
            if (hot.isNotEmpty()) {
                // Adaptive fits as many columns of at least 108dp as the width allows. For
                // example, a 360dp width leaves 324dp after the 18dp side padding, and (324 + 10)
                // / (108 + 10) = 2.8 gives 2 columns.
                LazyVerticalGrid(GridCells.Adaptive(108.dp), Modifier.fillMaxSize(), contentPadding = PaddingValues(18.dp), verticalArrangement = Arrangement.spacedBy(16.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Lazy grid keys must be unique, so each id may appear only once in the hot
                    // list.
                    items(hot, key = { it.id }) { video ->
                        PosterCard(video, { onVideo(video) })
                    }
                }
            }
        } else {
            // The count is the size of the result list as delivered, not a server-side total.
            Text("共 ${state.searchResults.size} 个结果", Modifier.padding(horizontal = 18.dp, vertical = 10.dp), color = starMuted, fontSize = 10.sp)
            // The vertical padding is smaller here than in the hot grid because the count label
            // already separates the grid from the text field.
            LazyVerticalGrid(GridCells.Adaptive(108.dp), Modifier.fillMaxSize(), contentPadding = PaddingValues(horizontal = 18.dp, vertical = 4.dp), verticalArrangement = Arrangement.spacedBy(16.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                items(state.searchResults, key = { it.id }) { video ->
                    PosterCard(video, { onVideo(video) })
                }
            }
        }
    }
}
