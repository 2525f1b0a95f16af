/*
 * Renders a comment section in Jetpack Compose. It shows a header with a total count, then either
 * a composer or a sign-in hint, then up to 40 comment cards, each with vote pills, an optional
 * reply button and a preview of its nested replies. CommentsPanel holds all editable state: the
 * draft text, the reply target, whether the emoji picker is open, and the selected emoji tab. It
 * passes only callbacks down, and CommentCard reports reply clicks back through onReply, which
 * sets the reply target shown above the text field. Posting and voting are only forwarded through
 * onPost and onVote, so counts and vote highlights change only when the caller supplies new
 * CommentDto values.
 */
package com.selmetec.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Reply
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.selmetec.app.data.CommentDto
import com.selmetec.app.ui.theme.starAccent
import com.selmetec.app.ui.theme.starGold
import com.selmetec.app.ui.theme.starMuted
import com.selmetec.app.ui.theme.starMutedDim
import com.selmetec.app.ui.theme.starOnAccent
import com.selmetec.app.ui.theme.starSurface
import com.selmetec.app.ui.theme.starSurfaceHigh
import com.selmetec.app.ui.theme.starText
import com.selmetec.app.ui.theme.starTextSoft

/**
 * Emoji picker data, keyed by tab label. linkedMapOf keeps insertion order, so the tabs render in
 * the order written here. Each group holds 24 entries, which the picker lays out as three rows of
 * eight. Some emoji appear in more than one group.
 */
private val emojiGroups = linkedMapOf(
    "常用" to listOf("😀", "😄", "😂", "😊", "😍", "🥰", "😎", "🤔", "👍", "👎", "👏", "🙏", "🔥", "✨", "❤️", "💯", "🎉", "👀", "🌹", "🍺", "😭", "😡", "🥺", "🤝"),
    "可爱" to listOf("🥺", "😚", "😙", "😻", "🐰", "🐹", "🐼", "🐨", "🦄", "🐣", "🧸", "🎀", "🌸", "🌼", "🍓", "🍒", "🍰", "🧁", "🍬", "💕", "💞", "💖", "🫧", "🌷"),
    "搞怪" to listOf("🤪", "😜", "😝", "🤡", "💩", "👽", "👾", "🤖", "🙈", "🙉", "🙊", "🫠", "🥴", "🤤", "🤢", "🤮", "🥳", "🤠", "🤭", "🤫", "😵‍💫", "🤯", "🦧", "🐒"),
    "恐怖" to listOf("💀", "☠️", "👻", "🧟", "🧛", "🦇", "🕷️", "🕸️", "🪦", "🩸", "🎃", "👹", "👺", "😱", "😨", "🌚", "🕯️", "⚰️", "🔮", "👁️", "🫀", "🦴", "🐍", "🕳️"),
    "手势" to listOf("👍", "👎", "👌", "✌️", "🤞", "🤟", "🤘", "🤙", "👈", "👉", "👆", "👇", "☝️", "🙌", "👏", "🤝", "🙏", "💪", "✍️", "🫶", "👋", "✊", "👊", "🖖"),
    "动物" to listOf("🐶", "🐱", "🐭", "🐹", "🐰", "🦊", "🐻", "🐼", "🐨", "🐯", "🦁", "🐮", "🐷", "🐸", "🐵", "🐔", "🐧", "🐦", "🦄", "🐝", "🦋", "🐢", "🐬", "🐳"),
)

/**
 * The comment section shows a composer when canPost is true and a sign-in hint otherwise, followed
 * by the comment cards. onPost receives the trimmed text and the id of the comment being replied
 * to, or 0. onVote receives a comment id and 1 or -1.
 */
@Composable
fun CommentsPanel(
    comments: List<CommentDto>,
    total: Int,
    canPost: Boolean,
    onPost: (String, Int) -> Unit,
    onVote: (Int, Int) -> Unit,
    onUserClick: (Int) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Draft text, capped at 500 String.length units both by the field and by the emoji buttons.
    // remember keeps it across recompositions, but it is lost if the panel leaves composition.
    var text by remember { mutableStateOf("") }
    // The comment being replied to, set from a card's reply button. Null means a top-level
    // comment. Only its id and userName are read in this function.
    var replyTo by remember { mutableStateOf<CommentDto?>(null) }
    var showEmoji by remember { mutableStateOf(false) }
    // Must match a key of emojiGroups. A value with no matching key would show an empty grid,
    // because the lookup below falls back to orEmpty.
    var emojiGroup by remember { mutableStateOf("常用") }

    Column(modifier = modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text("评论", color = starText, fontSize = 20.sp, fontWeight = FontWeight.Black)
                // total is shown exactly as the caller passes it. It can differ from the number of
                // cards, since at most 40 are drawn.
                Text("$total 条讨论", color = starMutedDim, fontSize = 10.sp)
            }
            Text("友善发言，共建氛围", color = starMuted, fontSize = 10.sp)
        }

        Spacer(Modifier.height(14.dp))

        if (canPost) {
            val shape = RoundedCornerShape(18.dp)
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = shape,
                color = starSurface.copy(alpha = 0.6f),
                border = BorderStroke(1.dp, Color(0x14FFFFFF)),
            ) {
                Column(modifier = Modifier.padding(14.dp)) {
                    // The reply chip appears only while a target is set. Its cancel link clears
                    // the target but keeps the typed text.
                    replyTo?.let { reply ->
                        Row(
                            modifier = Modifier
                                .clip(RoundedCornerShape(999.dp))
                                .background(starAccent.copy(alpha = 0.12f))
                                .padding(horizontal = 10.dp, vertical = 4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text("回复 @${reply.userName}", color = starAccent, fontSize = 10.sp)
                            Spacer(Modifier.width(8.dp))
                            Text("取消", color = starMuted, fontSize = 10.sp, modifier = Modifier.clickable { replyTo = null })
                        }
                        Spacer(Modifier.height(8.dp))
                    }
                    // onValueChange truncates rather than rejects: a 520-character paste into an
                    // empty field keeps its first 500 characters.
                    TextField(
                        value = text,
                        onValueChange = { text = it.take(500) },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = { Text("说说你的想法…") },
                        maxLines = 4,
                        minLines = 2,
                        shape = RoundedCornerShape(12.dp),
                        colors = TextFieldDefaults.colors(
                            focusedTextColor = starText,
                            unfocusedTextColor = starText,
                            focusedContainerColor = Color.Transparent,
                            unfocusedContainerColor = Color.Transparent,
                            disabledContainerColor = Color.Transparent,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                        ),
                    )
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The label switches between the show and hide texts, and the picker below
                        // is composed only while showEmoji is true. In the modifier chain, clip
                        // comes before background so the tint is rounded, and clickable comes
                        // before padding so the padded area is tappable too.
                        Text(
                            if (showEmoji) "收起表情" else "😀 表情",
                            color = starAccent,
                            fontSize = 11.sp,
                            modifier = Modifier
                                .clip(RoundedCornerShape(999.dp))
                                .background(starAccent.copy(alpha = 0.1f))
                                .clickable { showEmoji = !showEmoji }
                                .padding(horizontal = 10.dp, vertical = 5.dp),
                        )
                        Spacer(Modifier.width(8.dp))
                        Text("${text.length}/500", color = starMutedDim, fontSize = 9.sp)
                        Spacer(Modifier.weight(1f))
                        // The button has no disabled state. Blank drafts are filtered inside
                        // onClick instead, so whitespace-only text stays in the field and nothing
                        // is posted.
                        Button(
                            onClick = {
                                val body = text.trim()
                                if (body.isNotEmpty()) {
                                    // replyTo?.id is read here before replyTo is cleared below.
                                    // Reversing these steps would always post with parent id 0.
                                    onPost(body, replyTo?.id ?: 0)
                                    text = ""
                                    replyTo = null
                                    // Closing the picker returns the composer to its starting look
                                    // after a post. emojiGroup is not reset, so the last chosen
                                    // tab is selected when the picker reopens.
                                    showEmoji = false
                                }
                            },
                            shape = RoundedCornerShape(999.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = starAccent,
                                contentColor = starOnAccent,
                            ),
                        ) {
                            Text("发布")
                        }
                    }
                    if (showEmoji) {
                        Spacer(Modifier.height(10.dp))
                        // The tab row scrolls horizontally, so all six labels stay reachable on
                        // narrow screens.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .horizontalScroll(rememberScrollState()),
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                        ) {
                            emojiGroups.keys.forEach { group ->
                                Text(
                                    group,
                                    color = if (group == emojiGroup) starOnAccent else starMuted,
                                    fontSize = 10.sp,
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(999.dp))
                                        .background(if (group == emojiGroup) starAccent else starSurfaceHigh)
                                        .clickable { emojiGroup = group }
                                        .padding(horizontal = 10.dp, vertical = 5.dp),
                                )
                            }
                        }
                        Spacer(Modifier.height(8.dp))
                        val list = emojiGroups[emojiGroup].orEmpty()
                        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            // chunked(8) splits the group into rows of eight: 24 emoji give three
                            // full rows. A group whose size is not a multiple of 8 would end with
                            // a shorter row.
                            list.chunked(8).forEach { chunk ->
                                Row(horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                                    // Emoji taps append to text directly, bypassing onValueChange
                                    // and its take(500), so the limit is checked again here. An
                                    // emoji that would pass 500 is skipped rather than cut: at
                                    // length 499, a 2-unit emoji is ignored.
                                    chunk.forEach { emoji ->
                                        Box(
                                            modifier = Modifier
                                                .size(34.dp)
                                                .clip(RoundedCornerShape(8.dp))
                                                .clickable { if (text.length + emoji.length <= 500) text += emoji },
                                            contentAlignment = Alignment.Center,
                                        ) {
                                            Text(emoji, fontSize = 20.sp)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Shown instead of the composer when canPost is false. Cards also hide their reply
            // button in that case, so a reply target cannot be set.
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(14.dp),
                color = starSurface.copy(alpha = 0.5f),
            ) {
                Text("登录后即可发表评论", color = starMuted, fontSize = 11.sp, modifier = Modifier.padding(14.dp))
            }
        }

        Spacer(Modifier.height(16.dp))

        // This check and the loop below do not exclude each other. With an empty list the loop
        // simply draws nothing, leaving only the empty state.
        if (comments.isEmpty()) {
            EmptyState("还没有评论", "来抢个沙发，说说你的观后感。", modifier = Modifier.fillMaxWidth().padding(vertical = 20.dp))
        }
        // take(40) caps the cards drawn whatever the list size. Each card's onReply replaces any
        // earlier reply target, so only the most recent choice shows in the composer.
        comments.take(40).forEach { dto ->
            CommentCard(
                dto = dto,
                canPost = canPost,
                onVote = onVote,
                onReply = { replyTo = it },
                onUserClick = onUserClick,
            )
            Spacer(Modifier.height(10.dp))
        }
    }
}

/**
 * Draws one comment. The header holds the avatar, a clickable name, an optional badge and an
 * optional pin tag, followed by the body, the two vote pills, a reply button when canPost is true,
 * and a preview of at most three replies. Vote clicks send the comment's id with a fixed value,
 * and reply clicks send the whole dto up to CommentsPanel.
 */
@Composable
private fun CommentCard(
    dto: CommentDto,
    canPost: Boolean,
    onVote: (Int, Int) -> Unit,
    onReply: (CommentDto) -> Unit,
    onUserClick: (Int) -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        color = starSurface.copy(alpha = 0.45f),
        border = BorderStroke(1.dp, Color(0x12FFFFFF)),
    ) {
        Column(modifier = Modifier.padding(14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                UserAvatar(dto)
                Spacer(Modifier.width(10.dp))
                Column(modifier = Modifier.weight(1f)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Tapping the name sends dto.userId to onUserClick. maxLines = 1 with an
                        // ellipsis keeps a long name on a single line.
                        Text(
                            dto.userName,
                            color = starText,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            modifier = Modifier.clickable { onUserClick(dto.userId) },
                        )
                        // The badge is drawn only when vipBadge is non-null. parseColor throws on
                        // strings it cannot read, and runCatching turns any such failure into the
                        // starGold default, so a malformed color string cannot break composition.
                        dto.vipBadge?.let {
                            Spacer(Modifier.width(5.dp))
                            Text(
                                it.text,
                                color = runCatching { Color(android.graphics.Color.parseColor(it.color)) }.getOrDefault(starGold),
                                fontSize = 8.sp,
                                fontWeight = FontWeight.Bold,
                                modifier = Modifier
                                    .clip(RoundedCornerShape(4.dp))
                                    .background(starGold.copy(alpha = 0.12f))
                                    .padding(horizontal = 5.dp, vertical = 2.dp),
                            )
                        }
                        // Only a value of exactly 1 counts as pinned. 0 or any other value shows
                        // no tag.
                        if (dto.isPinned == 1) {
                            Spacer(Modifier.width(6.dp))
                            Text(
                                "置顶",
                                color = starGold,
                                fontSize = 8.sp,
                                modifier = Modifier
                                    .clip(RoundedCornerShape(4.dp))
                                    .background(starGold.copy(alpha = 0.12f))
                                    .padding(horizontal = 5.dp, vertical = 2.dp),
                            )
                        }
                    }
                    // take(16) keeps the first 16 characters: a string shaped yyyy-MM-dd HH:mm:ss
                    // loses its seconds, and a shorter string shows in full.
                    Text(
                        dto.createdAt.take(16),
                        color = starMutedDim,
                        fontSize = 9.sp,
                    )
                }
            }
            Spacer(Modifier.height(10.dp))
            Text(
                dto.content,
                color = starTextSoft,
                fontSize = 13.sp,
                lineHeight = 21.sp,
            )
            Spacer(Modifier.height(10.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // active follows myVote: 1 highlights this pill, -1 highlights the dislike pill,
                // and any other value highlights neither. A click always sends the pill's fixed
                // value, even when it is already active. What a repeated vote does is up to the
                // onVote handler.
                VotePill(
                    label = "👍 ${dto.likeCount}",
                    active = dto.myVote == 1,
                    activeColor = starAccent,
                    onClick = { onVote(dto.id, 1) },
                )
                Spacer(Modifier.width(6.dp))
                VotePill(
                    label = "👎 ${dto.dislikeCount}",
                    active = dto.myVote == -1,
                    activeColor = starGold,
                    onClick = { onVote(dto.id, -1) },
                )
                // Hidden when canPost is false, which keeps reply targets settable only while the
                // composer is visible.
                if (canPost) {
                    Spacer(Modifier.width(6.dp))
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(999.dp))
                            .background(starSurfaceHigh)
                            .clickable { onReply(dto) }
                            .padding(horizontal = 11.dp, vertical = 6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(Icons.Rounded.Reply, contentDescription = null, modifier = Modifier.size(13.dp), tint = starMuted)
                        Spacer(Modifier.width(4.dp))
                        Text("回复", color = starMuted, fontSize = 10.sp)
                    }
                }
            }
            if (dto.replies.isNotEmpty()) {
                Spacer(Modifier.height(12.dp))
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color(0x33000000))
                        .padding(10.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // At most three replies are previewed, each drawn as name then content on one
                    // row with no further nesting.
                    dto.replies.take(3).forEach { reply ->
                        Row(verticalAlignment = Alignment.Top) {
                            Text(
                                "${reply.userName}：",
                                color = starAccent,
                                fontSize = 11.sp,
                                fontWeight = FontWeight.SemiBold,
                            )
                            Text(reply.content, color = starTextSoft, fontSize = 11.5.sp, lineHeight = 18.sp)
                        }
                    }
                    // Counts the replies left out of the preview: with 5 replies, 3 are shown and
                    // the note reports 2 more.
                    if (dto.replies.size > 3) {
                        Text("还有 ${dto.replies.size - 3} 条回复", color = starMutedDim, fontSize = 9.5.sp)
                    }
                }
            }
        }
    }
}

@Composable
private fun UserAvatar(dto: CommentDto) {
    // The first character of userName is used only when there is no avatar. An empty name gives an
    // empty label over the gradient.
    val initial = dto.userName.take(1)
    // The gradient is drawn under the image area, so it shows wherever the image draws nothing,
    // such as before loading finishes.
    Box(
        modifier = Modifier
            .size(38.dp)
            .clip(CircleShape)
            .background(
                Brush.linearGradient(listOf(starAccent.copy(alpha = 0.35f), Color(0xFF7C9CFF).copy(alpha = 0.35f)))
            ),
        contentAlignment = Alignment.Center,
    ) {
        // isNotBlank sends empty and whitespace-only avatar strings to the initial fallback
        // instead of trying to load them.
        if (dto.avatar.isNotBlank()) {
            AsyncImage(
                model = dto.avatar,
                contentDescription = null,
                modifier = Modifier
                    .size(38.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop,
            )
        } else {
            Text(initial, color = starText, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * One vote pill. When active, it uses activeColor at 14% alpha as the background and activeColor
 * in bold for the text. When inactive, it uses the neutral surface and muted normal-weight text.
 * Clickable sits before padding so the whole rounded pill is tappable.
 */
@Composable
private fun VotePill(
    label: String,
    active: Boolean,
    activeColor: Color,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(if (active) activeColor.copy(alpha = 0.14f) else starSurfaceHigh)
            .clickable(onClick = onClick)
            .padding(horizontal = 11.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            label,
            color = if (active) activeColor else starMuted,
            fontSize = 10.sp,
            fontWeight = if (active) FontWeight.Bold else FontWeight.Normal,
        )
    }
}
