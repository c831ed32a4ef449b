/*
 * Builds per-track entries for a renderer and forwards events to listeners, picking its behavior
 * from kind plus two untyped payloads, first and second, fixed at construction. b casts both
 * payloads and passes the listener an event object built from the flags and a field of first.
 * invoke calls one no-argument method on the listener for some kinds; for kinds without a case
 * label it calls d and then L with 4 and both payloads. a returns an immutable list with one entry
 * per track: kind 8 builds text entries with a language string, and other kinds build video
 * entries marked against a pixel-count limit derived from a viewport size. Each path casts the
 * payloads without checks, so they must match the types that kind and method expect.
 */
package com.dorroro.ads;

import android.graphics.Point;

import com.google.android.exoplayer2.e1_2;
import com.google.common.collect.ImmutableList;

import f9.l0_2;

import fa.k_2;
import fa.p_2;

import w7.v_2;

public final class TrackCallbackDispatcher implements rb.c_2.b_2, p_2.a_2, p_2.b_2, ba.e_2.g_2.a_2 {

    /**
     * Selects the branch taken in invoke and in a; b ignores it.
     */
    public final int kind;
    /**
     * Payload whose type depends on kind and on the method called, for example the parameters
     * object in a.
     */
    public final Object first;
    public final Object second;

    public TrackCallbackDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void b(Object listener, k_2 flags) {
        // The f field of first is passed alongside the flags into the event object the listener
        // receives.
        v_2 collector = (v_2) this.first;
        e1_2 player = (e1_2) this.second;
        ((w7.b_2) listener).L(player, new w7.b_2.b_3(flags, collector.f));
    }

    @Override
    public final void invoke(Object obj) {
        // Kinds 1, 3, 4, 5 and 6 each call one no-argument method on a listener cast to w7.b_2.
        switch (kind) {
            case 1:
                ((w7.b_2) obj).v0();
                return;
            // Although default is listed before case 3, it still catches only kinds with no case
            // label, such as 2.
            default:
                e1_2.d_2 firstInfo = (e1_2.d_2) this.first;
                e1_2.d_2 secondInfo = (e1_2.d_2) this.second;
                e1_2.c_2 listener = (e1_2.c_2) obj;
                // d is called before L, and L receives the fixed value 4 with first and second in
                // that order.
                listener.d();
                listener.L(4, firstInfo, secondInfo);
                return;
            case 3:
                ((w7.b_2) obj).W();
                return;
            case 4:
                ((w7.b_2) obj).x0();
                return;
            case 5:
                ((w7.b_2) obj).y0();
                return;
            case 6:
                ((w7.b_2) obj).R();
                return;
        }
    }

    @Override
    public final ImmutableList a(int rendererIndex, l0_2 rendererMediaTrackGroups, int[] rendererFormatSupports) {
        // Only kind 8 takes the text branch; every other kind falls through to the video branch
        // below.
        switch (this.kind) {
            case 8:
                ba.e_2.c_2 textParameters = (ba.e_2.c_2) this.first;
                String selectedAudioLanguage = (String) this.second;
                ImmutableList.Builder<ba.e_2.f> textBuilder = ImmutableList.builder();
                // Entries are made for track indexes 0 up to rendererMediaTrackGroups.a, so
                // rendererFormatSupports must hold at least that many values.
                for (int trackIndex = 0; trackIndex < rendererMediaTrackGroups.a; trackIndex++) {
                    textBuilder.add(new ba.e_2.f(rendererIndex, rendererMediaTrackGroups, trackIndex, textParameters, rendererFormatSupports[trackIndex], selectedAudioLanguage));
                }
                return textBuilder.build();
            default:
                break;
        }
        // In the video branch first holds the parameters and second is an array indexed by
        // renderer, from which this renderer's support value is read.
        ba.e_2.c_2 parameters = (ba.e_2.c_2) this.first;
        int[] supports = (int[]) this.second;
        int rendererSupport = supports[rendererIndex];
        int viewportWidth = parameters.j;
        int maxPixelCount;
        // A viewport dimension of Integer.MAX_VALUE means no limit, so every track is later marked
        // within limit.
        if (viewportWidth == Integer.MAX_VALUE) {
            maxPixelCount = Integer.MAX_VALUE;
        } else {
            int viewportHeight = parameters.k;
            if (viewportHeight == Integer.MAX_VALUE) {
                maxPixelCount = Integer.MAX_VALUE;
            } else {
                // Smallest pixel count among formats that nearly fill the viewport
                int smallestPixelCount = Integer.MAX_VALUE;
                for (int trackIndex = 0; trackIndex < rendererMediaTrackGroups.a; trackIndex++) {
                    com.google.android.exoplayer2.l0_2 format = rendererMediaTrackGroups.e[trackIndex];
                    int width = format.r;
                    int height;
                    if (width > 0 && (height = format.s) > 0) {
                        int limitWidth;
                        int limitHeight;
                        // With parameters.l set and the format's landscape or portrait shape
                        // differing from the viewport's, the viewport sides are swapped so the fit
                        // is checked in the format's orientation.
                        if (parameters.l && (width > height) != (viewportWidth > viewportHeight)) {
                            limitHeight = viewportWidth;
                            limitWidth = viewportHeight;
                        } else {
                            limitWidth = viewportWidth;
                            limitHeight = viewportHeight;
                        }
                        // Cross-multiplying compares aspect ratios: if the format is at least as
                        // wide relative to the limit, it is fitted to limitWidth with the height
                        // scaled and rounded up, otherwise to limitHeight. Example: 1920x1080 into
                        // 1280x720 gives 1382400 on both sides, so the size is (1280, (1382400 +
                        // 1919) / 1920) = (1280, 720).
                        int scaledByHeight = width * limitHeight;
                        int scaledByWidth = height * limitWidth;
                        Point maxSize;
                        if (scaledByHeight >= scaledByWidth) {
                            maxSize = new Point(limitWidth, (scaledByWidth + width - 1) / width);
                        } else {
                            maxSize = new Point((scaledByHeight + height - 1) / height, limitHeight);
                        }
                        int formatWidth = format.r;
                        int pixelCount = formatWidth * height;
                        // Both sides must reach 98% of the fitted size, truncated: for 1280x720
                        // that is 1254 and 705, so a 1280x720 format qualifies with 921600 pixels.
                        // If no format qualifies the limit stays Integer.MAX_VALUE.
                        if (formatWidth >= ((int) (maxSize.x * 0.98f)) && height >= ((int) (maxSize.y * 0.98f)) && pixelCount < smallestPixelCount) {
                            smallestPixelCount = pixelCount;
                        }
                    }
                }
                maxPixelCount = smallestPixelCount;
            }
        }
        ImmutableList.Builder<ba.e_2.h_2> videoBuilder = ImmutableList.builder();
        for (int trackIndex = 0; trackIndex < rendererMediaTrackGroups.a; trackIndex++) {
            com.google.android.exoplayer2.l0_2 format = rendererMediaTrackGroups.e[trackIndex];
            int width = format.r;
            int height;
            // A width or height of -1 gives a pixel count of -1, which fails any finite limit but
            // passes when there is no limit.
            int pixelCount = (width == -1 || (height = format.s) == -1) ? -1 : width * height;
            boolean withinLimit = maxPixelCount == Integer.MAX_VALUE || (pixelCount != -1 && pixelCount <= maxPixelCount);
            videoBuilder.add(new ba.e_2.h_2(rendererIndex, rendererMediaTrackGroups, trackIndex, parameters, rendererFormatSupports[trackIndex], rendererSupport, withinLimit));
        }
        return videoBuilder.build();
    }
}
