/*
 * Holds three 11sp composable labels for a question field, an answer field and a repeated-answer
 * field.
 */
package com.selmetec.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object SecurityScreenSingletons {
  /**
   * The 2-120 and 2-190 length ranges exist only in label text; nothing here checks input.
   */
  internal val questionLabel: @Composable () -> Unit = {
    Text("提示问题（2-120 字）", fontSize = 11.sp)
  }

  internal val answerLabel: @Composable () -> Unit = {
    Text("答案（2-190 字）", fontSize = 11.sp)
  }

  internal val repeatAnswerLabel: @Composable () -> Unit = {
    Text("再输一次答案", fontSize = 11.sp)
  }
}
