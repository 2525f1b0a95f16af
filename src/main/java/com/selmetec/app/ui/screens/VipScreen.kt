/*
 * Renders the VIP membership page from the shared UiState and reports loading, code redemption and
 * points exchange through callbacks that the caller supplies. On first composition it requests
 * data through onLoad. Until state.vip arrives, it shows a spinner while vipLoading is true and a
 * failure card otherwise. Once data is loaded, it stacks cards for current status, plan tiers,
 * exchange packages, a newly issued code, code entry and redemption history. The typed code is the
 * screen's only local state; the submitting flag and issued code come from state.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selmetec.app.UiState
import com.selmetec.app.data.VipData
import com.selmetec.app.data.VipPlan
import com.selmetec.app.ui.components.MemberAction
import com.selmetec.app.ui.components.MemberCard
import com.selmetec.app.ui.components.MemberInput
import com.selmetec.app.ui.components.MemberLabel
import com.selmetec.app.ui.components.MemberPage
import com.selmetec.app.ui.components.MemberRow
import com.selmetec.app.ui.components.MemberTags
import com.selmetec.app.ui.components.SelectionBox
import com.selmetec.app.ui.theme.starAccent
import com.selmetec.app.ui.theme.starGold
import com.selmetec.app.ui.theme.starMuted
import com.selmetec.app.ui.theme.starText

@Composable
fun VipScreen(
    state: UiState,
    onBack: () -> Unit,
    onLoad: () -> Unit,
    onRedeem: (String) -> Unit,
    onExchange: (Int) -> Unit,
) {
    // Keyed on Unit, so recompositions from state changes don't reload; only a fresh entry into
    // composition calls onLoad again.
    LaunchedEffect(Unit) { onLoad() }
    // rememberSaveable keeps the typed code across configuration changes, and nothing here clears
    // it after a redeem.
    var code by rememberSaveable { mutableStateOf("") }
    val vip = state.vip

    MemberPage("VIP MEMBERSHIP", "会员中心", onBack) {
        // A null vip with vipLoading false shows the failure card, so the spinner appears only
        // while the caller keeps vipLoading true.
        if (vip == null) {
            if (state.vipLoading) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(28.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top,
                ) {
                    CircularProgressIndicator(modifier = Modifier.size(22.dp), color = starAccent, strokeWidth = 2.dp)
                }
            } else {
                MemberCard { Text("会员状态读取失败", color = starText) }
            }
        } else {
            MemberCard {
                // A null inner vip falls back to the not-activated text and plain colour; gold is
                // used only for an active membership.
                val v = vip.vip
                Text(
                    text = v?.name ?: "尚未开通 VIP",
                    color = if (v != null) starGold else starText,
                    style = MaterialTheme.typography.titleLarge,
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    text = if (v != null) "剩余 ${v.daysLeft} 天 · ${v.expireAt.take(10)} 到期" else "输入兑换码，或使用积分兑换",
                    color = starMuted,
                    fontSize = 10.sp,
                )
                Spacer(Modifier.height(10.dp))
                MemberRow("当前积分", vip.balance.toString())
                if (v != null && v.rights.isNotEmpty()) {
                    Spacer(Modifier.height(8.dp))
                    MemberTags(v.rights.map { rightLabel(it) })
                }
            }

            Spacer(Modifier.height(12.dp))
            MemberCard("会员档位", "积分加成、免广告、免费点播等权益") {
                vip.plans.forEach { plan -> PlanRow(plan) }
            }

            if (vip.exchange.enabled) {
                Spacer(Modifier.height(12.dp))
                MemberCard("用积分兑换", "${vip.exchange.days} 天有效，兑换后得到兑换码") {
                    vip.exchange.packages.forEach { pkg ->
                        val canAfford = vip.balance >= pkg.points
                        // A user with no membership counts as 0 days left.
                        val vipDays = vip.vip?.daysLeft ?: 0
                        // With a threshold of 7, 10 days left blocks every package while 3 days
                        // does not; a threshold of 0 or below blocks everyone, non-members
                        // included.
                        val blocked = vipDays >= vip.exchange.blockWhenDaysLeftGte
                        MemberRow(
                            label = "${pkg.days} 天",
                            value = if (blocked) "距到期不足 ${vip.exchange.blockWhenDaysLeftGte} 天" else "${pkg.points} 积分",
                        )
                        // vipSubmitting is shared with the redeem button, so one pending request
                        // disables both. The callback receives pkg.days, not the package, so two
                        // packages with equal days look the same to the caller.
                        MemberAction(
                            label = if (state.vipSubmitting) "兑换中…" else "兑换",
                            enabled = canAfford && !blocked && !state.vipSubmitting,
                            onClick = { onExchange(pkg.days) },
                        )
                    }
                }
            }

            // isNullOrBlank hides the card for null, empty or whitespace-only codes.
            if (!state.vipCode.isNullOrBlank()) {
                Spacer(Modifier.height(12.dp))
                MemberCard("兑换码已生成", "复制后到下方输入，即可开通") {
                    SelectionBox(text = state.vipCode.orEmpty())
                }
            }

            Spacer(Modifier.height(12.dp))
            MemberCard("输入兑换码", "VIP 兑换码或积分兑换码都可以") {
                MemberLabel("兑换码")
                MemberInput(value = code, onChange = { code = it }, placeholder = "输入兑换码")
                MemberAction(
                    label = if (state.vipSubmitting) "兑换中…" else "立即兑换",
                    enabled = code.isNotBlank() && !state.vipSubmitting,
                    onClick = { if (code.isNotBlank()) onRedeem(code) },
                )
            }

            if (vip.history.isNotEmpty()) {
                Spacer(Modifier.height(12.dp))
                MemberCard("兑换记录") {
                    vip.history.forEach { h ->
                        MemberRow(
                            label = "+${h.days} 天 · ${h.usedAt}",
                            value = if (h.points > 0) "−${h.points} 积分" else "兑换码",
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun PlanRow(plan: VipPlan) {
    MemberRow(
        label = plan.name,
        value = if (plan.priceLabel.isNotEmpty()) plan.priceLabel else "¥${plan.price}",
    )
    Text(
        text = "${plan.days} 天 · ${plan.description}".trim(' ', '·'),
        color = starMuted,
        fontSize = 10.sp,
    )
    // Plan rights are nullable, unlike the member's rights, which are checked only for emptiness.
    if (!plan.rights.isNullOrEmpty()) {
        Spacer(Modifier.height(4.dp))
        MemberTags(plan.rights.map { rightLabel(it) })
    }
    Spacer(Modifier.height(6.dp))
}

/**
 * Unknown keys are shown as they are instead of being dropped.
 */
private fun rightLabel(key: String): String = when (key) {
    "ad_free" -> "免广告"
    "points_bonus" -> "积分加成"
    "pay_free" -> "免费点播"
    "badge" -> "专属标识"
    "frame" -> "专属头像框"
    else -> key
}
