/*
 * Renders the relationship-binding screen from the relations part of a shared UiState and hands
 * each button press to a caller-supplied callback, so loading, requesting, answering, cancelling
 * and removing all happen outside these composables. On first composition it asks the caller to
 * load. Until relations arrive, rel is null, so every list renders empty and the note shows 0
 * points. Incoming requests get accept and reject rows. Accepted and outgoing relations share one
 * row composable that switches its button on a pending flag. The only local state is the typed
 * name and chosen type for the request form.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selmetec.app.UiState
import com.selmetec.app.data.RelationDto
import com.selmetec.app.ui.components.MemberCard
import com.selmetec.app.ui.components.MemberPage
import com.selmetec.app.ui.theme.starAccent
import com.selmetec.app.ui.theme.starDanger
import com.selmetec.app.ui.theme.starGold
import com.selmetec.app.ui.theme.starLine
import com.selmetec.app.ui.theme.starMuted
import com.selmetec.app.ui.theme.starOnAccent
import com.selmetec.app.ui.theme.starWhite

/**
 * Stateless apart from the form fields: every list and the loading flag come from state, and each
 * action only reports a relation id or the form values upward.
 */
@Composable
fun RelationsScreen(
    state: UiState,
    onBack: () -> Unit,
    onLoad: () -> Unit,
    onRequest: (String, String) -> Unit,
    onRespond: (Int, Boolean) -> Unit,
    onCancel: (Int) -> Unit,
    onRemove: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on Unit, so onLoad runs once when the screen enters composition, not on every
    // recomposition; leaving and re-entering the screen runs it again.
    LaunchedEffect(Unit) { onLoad() }

    // rememberSaveable keeps the typed text across configuration changes; it starts empty, which
    // keeps the request button disabled.
    var username by rememberSaveable { mutableStateOf("") }
    // Holds a value key, not a label; if it matched no key in RELATION_OPTIONS, no chip would be
    // highlighted, yet that key would still be sent.
    var type by rememberSaveable { mutableStateOf("brother") }
    // Null before the first load completes; each use below falls back through ?. with orEmpty() or
    // ?: 0.
    val rel = state.relations

    MemberPage("RELATIONSHIPS", "关系绑定", onBack = onBack) {
        // bindPoints is interpolated into the note and reads 0 while rel is null.
        Text(
            "同一对用户只能绑定一种关系；情侣每人只能一个。绑定成功双方各得 ${rel?.bindPoints ?: 0} 积分，同一对用户只发一次。",
            color = starMuted,
            fontSize = 10.sp,
            lineHeight = 16.sp,
        )
        Spacer(Modifier.height(12.dp))

        val incoming = rel?.incoming.orEmpty()
        // The card and its trailing spacer are composed only when at least one incoming request
        // exists, so an empty list leaves no gap.
        if (incoming.isNotEmpty()) {
            MemberCard("待处理申请") {
                incoming.forEach { it.IncomingRequestRow(onRespond, it) }
            }
            Spacer(Modifier.height(12.dp))
        }

        // Always composed, unlike the incoming and outgoing cards; emptyText is non-null only when
        // the accepted list is empty or rel is null.
        MemberCard(
            "已绑定的关系",
            emptyText = if (rel?.accepted.orEmpty().isEmpty()) "还没有绑定关系" else null,
        ) {
            // pending keeps its default of false here, so each accepted row shows the remove
            // button, which reports relation.id through onRemove.
            rel?.accepted.orEmpty().forEach { relation ->
                BoundRelationRow(
                    relation = relation,
                    onRemove = { onRemove(relation.id) },
                    onCancel = { onCancel(relation.id) },
                )
            }
        }

        // 我发出的申请：待对方确认，可以取消
        val outgoing = rel?.outgoing.orEmpty()
        // The spacer sits inside the check, so no extra gap appears when nothing is outgoing.
        if (outgoing.isNotEmpty()) {
            Spacer(Modifier.height(12.dp))
            MemberCard("我发出的申请") {
                outgoing.forEach { relation ->
                    BoundRelationRow(
                        relation = relation,
                        onRemove = { onRemove(relation.id) },
                        onCancel = { onCancel(relation.id) },
                        pending = true,
                    )
                }
            }
        }

        Spacer(Modifier.height(12.dp))
        MemberCard("发起绑定", "用户名 / 昵称 / 用户 ID") {
            OutlinedTextField(
                value = username,
                onValueChange = { username = it },
                label = { Text("对方用户名 / 昵称 / ID") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(8.dp))
            // A tapped chip stores its value key, so onRequest receives for example couple, not
            // the displayed label.
            RelationTypeSelector(selected = type, onSelect = { type = it })
            Spacer(Modifier.height(10.dp))
            // actionLoading covers a pending request, as in every other form. A whitespace-only
            // name keeps the button disabled, but the name is sent untrimmed.
            PrimaryButton(
                text = "申请绑定",
                enabled = !state.actionLoading && username.isNotBlank(),
                loading = state.actionLoading,
                onClick = { onRequest(username, type) },
            )
        }

        Spacer(Modifier.height(10.dp))
        Text(
            "对方接受后关系生效；待确认申请可在「我发出的申请」里取消。",
            color = starGold,
            fontSize = 9.sp,
            lineHeight = 14.sp,
        )
    }
}

/**
 * Shows one incoming request as the sender's name and type label, with accept and reject buttons
 * that call onRespond with rel.id and true or false respectively.
 */
@Composable
private fun RelationDto.IncomingRequestRow(
    onRespond: (Int, Boolean) -> Unit,
    rel: RelationDto,
) {
    // For an incoming request the partner is the sender.
    val fromName = rel.partnerName
    // An unknown type shows its raw key instead of a label.
    val typeLabel = RELATION_OPTIONS.find { it.first == rel.type }?.second ?: rel.type
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp),
    ) {
        // Unlike BoundRelationRow, this label never consults typeName, so an unknown type shows
        // its raw key even when the server sent a name for it.
        Text("$fromName · $typeLabel", color = starWhite, fontSize = 11.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(6.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            PrimaryButton("接受", enabled = true, onClick = { onRespond(rel.id, true) })
            DangerButton("拒绝", onClick = { onRespond(rel.id, false) })
        }
    }
}

/**
 * Lays out RELATION_OPTIONS as pill buttons, three per row, highlighting the one whose value
 * equals selected. With the four options, chunked(3) gives one row of couple, parent and brother,
 * and a second row holding sister alone.
 */
@Composable
private fun RelationTypeSelector(
    selected: String,
    onSelect: (String) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text("关系类型", color = starMuted, fontSize = 9.sp, fontWeight = FontWeight.Bold)
        RELATION_OPTIONS.chunked(3).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                row.forEach { (value, label) ->
                    val active = selected == value
                    // The active chip gets a starGold border at 50% alpha and a 12% gold fill.
                    // Others get a starLine border over the theme surface.
                    Button(
                        onClick = { onSelect(value) },
                        shape = RoundedCornerShape(999.dp),
                        border = BorderStroke(
                            1.dp,
                            if (active) starGold.copy(alpha = 0.5f) else starLine,
                        ),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (active) starGold.copy(alpha = 0.12f) else MaterialTheme.colorScheme.surface,
                            contentColor = if (active) starGold else starMuted,
                        ),
                        contentPadding = PaddingValues(
                            horizontal = 10.dp,
                            vertical = 4.dp,
                        ),
                    ) {
                        Text(label, fontSize = 9.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }
}

/** Relation types offered when binding: value sent to the server -> label. */
private val RELATION_OPTIONS: List<Pair<String, String>> = listOf(
    "couple" to "情侣",
    "parent" to "父母",
    "brother" to "兄弟",
    "sister" to "姐妹",
)

/**
 * Shows one relation as partner name, type label, an optional shared-paid-video marker and a date,
 * with a single trailing button chosen by pending.
 */
@Composable
private fun BoundRelationRow(
    relation: RelationDto,
    onRemove: () -> Unit,
    onCancel: () -> Unit,
    pending: Boolean = false,
) {
    // A type missing from RELATION_OPTIONS shows the server's name for it, or the raw key.
    val typeLabel = RELATION_OPTIONS.find { it.first == relation.type }?.second
        ?: relation.typeName.ifBlank { relation.type }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the text column take the remaining width, so the button stays at the
        // row's end.
        Column(Modifier.weight(1f)) {
            // Example: type friend with a blank typeName shows "partner · friend", while type
            // couple always shows the local label, whatever typeName holds.
            Text("${relation.partnerName} · $typeLabel", color = starWhite, fontSize = 11.sp, fontWeight = FontWeight.Bold)
            Text(
                (if (relation.share) "共享付费影片 · " else "") + relation.createdAt.take(10),
                color = starMuted,
                fontSize = 9.sp,
            )
        }
        // A request still waiting for the partner can only be withdrawn; a bound relation removed.
        if (pending) DangerButton("取消申请", onClick = onCancel) else DangerButton("解除", onClick = onRemove)
    }
}

/**
 * enabled and loading are independent. The request form drives both from actionLoading, so its
 * spinner appears on a disabled button, while the accept button passes enabled = true and no
 * loading.
 */
@Composable
private fun PrimaryButton(
    text: String,
    enabled: Boolean,
    loading: Boolean = false,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        enabled = enabled,
        shape = RoundedCornerShape(999.dp),
        colors = ButtonDefaults.buttonColors(containerColor = starAccent, contentColor = starOnAccent),
        contentPadding = PaddingValues(horizontal = 14.dp, vertical = 6.dp),
    ) {
        // While loading, a small spinner stands in front of the label.
        if (loading) {
            // Sized to 12dp with starOnAccent so it sits inline with the 10sp label in the
            // accent-colored pill.
            CircularProgressIndicator(modifier = Modifier.size(12.dp), color = starOnAccent, strokeWidth = 1.5.dp)
            Spacer(Modifier.width(6.dp))
        }
        Text(text, fontSize = 10.sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * Outlined pill in starDanger with no enabled parameter, so it is clickable whenever it is
 * composed; used for reject, cancel and remove.
 */
@Composable
private fun DangerButton(
    text: String,
    onClick: () -> Unit,
) {
    OutlinedButton(
        onClick = onClick,
        shape = RoundedCornerShape(999.dp),
        border = BorderStroke(1.dp, starDanger.copy(alpha = 0.5f)),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = starDanger),
        contentPadding = PaddingValues(horizontal = 14.dp, vertical = 6.dp),
    ) {
        Text(text, fontSize = 10.sp, fontWeight = FontWeight.Bold)
    }
}
