package com.selmetec.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsSecurityScreenKt {
  /**
   * The 2-120 and 2-190 limits in these labels are display text only, so keep them in step with
   * the real checks.
   */
  internal val `lambda-1`: @Composable () -> Unit = {
    Text("提示问题（2-120 字）", fontSize = 11.sp)
  }

  internal val `lambda-2`: @Composable () -> Unit = {
    Text("答案（2-190 字）", fontSize = 11.sp)
  }

  internal val `lambda-3`: @Composable () -> Unit = {
    Text("再输一次答案", fontSize = 11.sp)
  }
}
