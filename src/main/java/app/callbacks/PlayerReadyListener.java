package app.callbacks;

import java.util.List;

// ─────────────────────────────────────────────────────────────────────────────
// PlayerReadyListener - quando o player chega ao estado 3, faz o seek para a
// posicao guardada e remove a si mesmo; os demais callbacks ficam vazios.
// ─────────────────────────────────────────────────────────────────────────────
public final class PlayerReadyListener
        implements y0.M_2 {
    public final F0.H_2 player;
    public final long position;

    public PlayerReadyListener(F0.H_2 player, long position) {
        this.player = player;
        this.position = position;
    }

    @Override
    public final void A(int value, boolean flag) {}

    @Override
    public final void C(y0.I_2 timeline) {}

    @Override
    public final void D(int value, boolean flag) {}

    @Override
    public final void E(A0.c_2 cues) {}

    @Override
    public final void F(boolean flag) {}

    @Override
    public final void a(int value) {}

    /**
     * Only this callback reacts; every other listener method is deliberately empty.
     */
    @Override
    public final void b(int state) {
        // Any state other than 3 is ignored, so the listener waits until state 3 is reported.
        if (state == 3) {
            long position = this.position;
            F0.H_2 player = this.player;
            // Uses the position captured at construction; it is never updated afterwards.
            player.k(5, position);
            // Unregistering itself makes the seek happen only once; later returns to state 3 would
            // otherwise jump back to the saved position.
            player.M(this);
        }
    }

    @Override
    public final void c(y0.I_2 timeline) {}

    @Override
    public final void d(int value) {}

    @Override
    public final void e(y0.e0_2 videoSize) {}

    @Override
    public final void f(y0.K_2 metadata) {}

    @Override
    public final void h(y0.J_2 cues) {}

    @Override
    public final void i(y0.F_2 error) {}

    @Override
    public final void j(int reason, y0.N_2 oldPosition,
            y0.N_2 newPosition) {}

    @Override
    public final void k(boolean flag) {}

    @Override
    public final void l(y0.b0 tracks) {}

    @Override
    public final void m(y0.Z_2 params) {}

    @Override
    public final void n(int first, int second) {}

    @Override
    public final void o(int value) {}

    @Override
    public final void q(y0.A_2 mediaItem, int reason) {}

    @Override
    public final void r(boolean flag) {}

    @Override
    public final void s() {}

    @Override
    public final void u(boolean flag) {}

    @Override
    public final void v(y0.D_2 events) {}

    @Override
    public final void w(List items) {}

    @Override
    public final void y(y0.L_2 speed) {}
}
