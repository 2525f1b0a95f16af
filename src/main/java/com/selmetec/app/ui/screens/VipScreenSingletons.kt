package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.selmetec.app.ui.theme.StarMuted

internal object VipScreenSingletons {
    /** 会员信息加载失败时在会员卡片内显示的提示 */
    internal val loadFailedMessage: @Composable ColumnScope.() -> Unit =
        @Composable {
            Text(
                text = "会员信息加载失败，下拉重试",
                color = StarMuted,
                fontSize = 11.sp,
            )
        }

    /**
     * Sets no color, so the label takes the content color of whatever hosts it. Unlike loadFailedMessage, it
     * needs no ColumnScope receiver.
     */
    internal val redeemCodeLabel: @Composable () -> Unit =
        @Composable {
            Text(
                text = "兑换码",
                fontSize = 11.sp,
            )
        }
}
