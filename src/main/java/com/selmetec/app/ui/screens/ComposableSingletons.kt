/*
 * Holds reusable composable lambdas for the auth, detail and forgot-password screens, grouped into
 * one object per screen. Each is stored once in a val, so every caller shares the same lambda
 * instance instead of building a new one on each recomposition.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selmetec.app.ui.components.SectionHeader
import com.selmetec.app.ui.theme.starText

object AuthScreenSingletons {
  /**
   * Tinted with the theme's starText, unlike the detail screen's white back icon.
   */
  internal val backIcon: @Composable () -> Unit = {
    Icon(Icons.Rounded.ArrowBack, "返回", tint = starText)
  }
  internal val emailLabel: @Composable () -> Unit = {
    Text("邮箱（选填）", fontSize = 11.sp)
  }
  internal val passwordLabel: @Composable () -> Unit = {
    Text("密码", fontSize = 11.sp)
  }
  internal val confirmPasswordLabel: @Composable () -> Unit = {
    Text("确认密码", fontSize = 11.sp)
  }
}

object DetailScreenSingletons {
  internal val backIcon: @Composable () -> Unit = {
    Icon(Icons.Rounded.ArrowBack, "返回", tint = Color.White)
  }
  /**
   * Identical to backIcon, but kept as a separate lambda instance.
   */
  internal val secondBackIcon: @Composable () -> Unit = {
    Icon(Icons.Rounded.ArrowBack, "返回", tint = Color.White)
  }
  /**
   * The RowScope receiver fits slots that expect row content, such as a button's content.
   */
  internal val loginToWatchLabel: @Composable RowScope.() -> Unit = {
    Text("登录后点播", fontSize = 11.sp, fontWeight = FontWeight.Bold)
  }
  /**
   * The LazyItemScope receiver fits a lazy list item. The 18.dp horizontal padding insets only the
   * header.
   */
  internal val relatedHeader: @Composable LazyItemScope.() -> Unit = {
    SectionHeader(
        "相似推荐",
        "YOU MAY ALSO LIKE",
        modifier = Modifier.padding(horizontal = 18.dp),
    )
  }
}

object ForgotScreenSingletons {
  internal val identityLabel: @Composable () -> Unit = {
    Text("昵称或邮箱", fontSize = 11.sp)
  }
  internal val answerLabel: @Composable () -> Unit = {
    Text("你的答案", fontSize = 11.sp)
  }
  /**
   * The 8-128 range appears only in the label text; nothing here enforces it.
   */
  internal val newPasswordLabel: @Composable () -> Unit = {
    Text("新密码（8-128 位）", fontSize = 11.sp)
  }
}
