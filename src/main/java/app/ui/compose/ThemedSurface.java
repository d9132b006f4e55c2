/*
 * Passes surfaceStyle.a(emptyStub) and a Q.g_2.c wrapper around SurfaceBody to I.d_2.a, or calls
 * composer.O() when the flags and composer.A() allow it. The F.N1_2 holder and the coroutine scope
 * wrapper are kept in the composer, and EmptyStub is rebuilt when that scope changes. A kind 0
 * ScreenLambda2 is then stored on the composer.t() result.
 */
package app.ui.compose;

public abstract class ThemedSurface {
    public static final I.n1_2 surfaceStyle = new I.n1_2(new DefaultValueLambda(9));

    public static final void renderSurface(U.q_2 modifier, float elevation, V2.e_2 surfaceContent, I.m_2 composeScope, int changedFlags) {
        int flags;
        I.q_2 composer = (I.q_2) composeScope;
        composer.W(-763823595);
        // Bits 16 and 2 from 54 are always set, so the branch hinges on bits 128 and 1. Changed 0
        // with composer.h false gives 182, whose & 147 is 146, taking composer.O() when
        // composer.A() is true. With h true it gives 310, which always runs the body.
        int i = changedFlags | 54;
        if ((changedFlags & 384) == 0) {
            if (composer.h(surfaceContent)) {
                i |= 256;
            } else {
                i |= 128;
            }
        }
        flags = i;
        if ((flags & 147) != 146 || !composer.A()) {
            // The passed modifier and elevation are replaced by U.q_2.Companion and 0, and those
            // values also reach the restart lambda.
            modifier = U.q_2.Companion;
            elevation = 0;
            composer.U(1654284217);
            Object remembered = composer.J();
            I.m_2.Companion.getClass();
            I.Z_2 empty = I.l_2.b;
            if (remembered == empty) {
                remembered = new F.N1_2();
                composer.e0(remembered);
            }
            F.N1_2 surfaceHolder = (F.N1_2) remembered;
            composer.p(false);
            Object rememberedScope = composer.J();
            if (rememberedScope == empty) {
                l3.c_2 scope = I.d_2.y(composer);
                I.z_2 scopeHolder = new I.z_2(scope);
                composer.e0(scopeHolder);
                rememberedScope = scopeHolder;
            }
            l3.c_2 coroutineScope = ((I.z_2) rememberedScope).g;
            composer.U(1654287115);
            boolean scopeChanged = composer.f(coroutineScope);
            Object rememberedStub = composer.J();
            if (scopeChanged || rememberedStub == empty) {
                rememberedStub = new EmptyStub();
                composer.e0(rememberedStub);
            }
            EmptyStub emptyStub = (EmptyStub) rememberedStub;
            composer.p(false);
            I.d_2.a(surfaceStyle.a(emptyStub), Q.g_2.c(531152213, new SurfaceBody(modifier, surfaceContent, surfaceHolder, elevation), composer), composer, 56);
        } else {
            composer.O();
        }
        I.F0_2 restartScope = composer.t();
        if (restartScope != null) {
            restartScope.d = new ScreenLambda2(modifier, elevation, surfaceContent, changedFlags);
        }
    }
}
