package app.norlavo;

import N5.c_2;

import Tb.b_2;

import X5.J_2;

import Z4.e_2;

import a7.f_2;

import app.core4.i_2;

import io.heap.core.Heap;

/**
 * Holds only a static initializer; the setup below runs once per class loader, on the first read
 * of INDEX.
 */
public abstract class NorlaVoInitializer {

    // Reading this field runs the static initializer below.
    public static final int INDEX;

    static {
        INDEX = 0;

        b_2 holder = new b_2(14);
        Z4.a_2 enricher = new Z4.a_2(holder, 4);

        e_2.a.a("CS_API, onNorlaVoLinkChange");

        c_2.b("on_session_replay_link_change");

        J_2.a.b(
                true,
                new Z4.a_2(enricher, 2));

        // Route Heap logging through a custom log channel.
        Rg.a_2 analytics = new Rg.a_2(14);
        // Log level and channel are set together, so Heap output goes through the custom channel.
        Heap.setLogLevel(f_2.e(4));
        Heap.setLogChannel(new i_2(analytics, 26));
    }
}
