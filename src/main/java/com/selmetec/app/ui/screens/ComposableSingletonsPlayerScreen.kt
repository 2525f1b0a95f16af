package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Each slot wraps the matching numbered lambda class of this screen.
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$PlayerScreenKt` {
    /**
     * The integer key identifies this lambda's group to Compose. Keep it fixed and distinct from
     * the others, since changing it resets any state remembered inside. false marks the block
     * untracked, so its body is never replaced.
     */
    internal val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1971939229, false, `ComposableSingletons$PlayerScreenKt$1`.INSTANCE)
            as Function2<Composer, Int, Unit>

    /**
     * Slot and class numbers differ: lambda_2 to lambda_9 wrap $6 to $13, and lambda_10 to
     * lambda_13 wrap $2 to $5.
     */
    internal val lambda_2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1423898530, false, `ComposableSingletons$PlayerScreenKt$6`.INSTANCE)
            as Function2<Composer, Int, Unit>

    /**
     * Three-argument slots take a RowScope receiver, so they only fit row content. The cast checks
     * only the function interface, not its type arguments.
     */
    internal val lambda_3: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1962951864, false, `ComposableSingletons$PlayerScreenKt$7`.INSTANCE)
            as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_4: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1344954643, false, `ComposableSingletons$PlayerScreenKt$8`.INSTANCE)
            as Function2<Composer, Int, Unit>

    internal val lambda_5: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1776171798, false, `ComposableSingletons$PlayerScreenKt$9`.INSTANCE)
            as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_6: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1922360936, false, `ComposableSingletons$PlayerScreenKt$10`.INSTANCE)
            as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_7: Function2<Composer, Int, Unit> =
        composableLambdaInstance(978023703, false, `ComposableSingletons$PlayerScreenKt$11`.INSTANCE)
            as Function2<Composer, Int, Unit>

    internal val lambda_8: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-891739132, false, `ComposableSingletons$PlayerScreenKt$12`.INSTANCE)
            as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_9: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1998036486, false, `ComposableSingletons$PlayerScreenKt$13`.INSTANCE)
            as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_10: Function2<Composer, Int, Unit> =
        composableLambdaInstance(448121595, false, `ComposableSingletons$PlayerScreenKt$2`.INSTANCE)
            as Function2<Composer, Int, Unit>

    internal val lambda_11: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1137469517, false, `ComposableSingletons$PlayerScreenKt$3`.INSTANCE)
            as Function2<Composer, Int, Unit>

    internal val lambda_12: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1426356864, false, `ComposableSingletons$PlayerScreenKt$4`.INSTANCE)
            as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_13: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(200839522, false, `ComposableSingletons$PlayerScreenKt$5`.INSTANCE)
            as Function3<RowScope, Composer, Int, Unit>
}
