/*
 * Plays an animated image by loading its frames one at a time through a request builder and
 * swapping each finished frame in on a main-thread handler. a() starts the loop, and e() advances
 * the decoder, computes when the next frame is due and starts a load into a frame target. When the
 * bitmap arrives, the target posts itself for that due time, and a(a) makes it current, tells the
 * listener, clears the old frame and loads the next. b() stops the chain, c() also drops the
 * current frame, and d() reads it.
 */
package com.bumptech.glide.load.resource.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.NullEncoder;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.UUID;

class f {
    /**
     * Set by c() and reset by a(); while set, frames that arrive are cleared instead of shown.
     */
    private boolean h;
    /**
     * True while one frame load is in flight, so e() never starts a second.
     */
    private boolean e = false;
    /**
     * Running flag; while false, e() starts no load and the chain ends after the pending frame.
     */
    private boolean d = false;
    private final b a_4;
    private final Handler c;
    private GenericRequestBuilder<GifDecoder, GifDecoder, Bitmap, Bitmap> f_3;
    private final GifDecoder b;
    /**
     * Target holding the frame now shown; null before the first frame and after c().
     */
    private a g;

    public interface b {
        void b(int i);
    }

    private class c implements Handler.Callback {
        c() {
        }

        @Override
        public boolean handleMessage(Message message) {
            a frameTarget;
            // Message 1 carries a ready frame to show; message 2 carries a frame target to release
            // on this handler's thread.
            if (message.what == 1) {
                frameTarget = (a) message.obj;
                f.this.a(frameTarget);
                return true;
            }
            if (message.what == 2) {
                Glide.clear((a) message.obj);
            }
            return false;
        }
    }

    static class a extends SimpleTarget<Bitmap> {
        private final int b;
        private final Handler a;
        private Bitmap d;
        private final long c;

        public a(Handler handler, int i, long j) {
            this.a = handler;
            this.b = i;
            this.c = j;
        }

        public Bitmap a() {
            return this.d;
        }

        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
            this.d = bitmap;
            // Posted for the due time set in e(), so a frame decoded early waits; a time already
            // past is delivered at once.
            this.a.sendMessageAtTime(this.a.obtainMessage(1, this), this.c);
        }
    }

    static class d implements Key {
        private final UUID a;

        public d() {
            this(UUID.randomUUID());
        }

        d(UUID uuid) {
            this.a = uuid;
        }

        @Override
        public boolean equals(Object o) {
            // Keys are equal only when their UUIDs are, and each d() made with no argument draws a
            // random UUID.
            return o instanceof d ? ((d) o).a.equals(this.a) : false;
        }

        @Override
        public int hashCode() {
            return this.a.hashCode();
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
            throw new UnsupportedOperationException("Not implemented");
        }
    }

    public f(Context context, b frameListener, GifDecoder decoder, int i, int i2) {
        this(frameListener, decoder, null, a(context, decoder, i, i2, Glide.get(context).getBitmapPool()));
    }

    f(b frameListener, GifDecoder decoder, Handler handler, GenericRequestBuilder<GifDecoder, GifDecoder, Bitmap, Bitmap> requestBuilder) {
        // With no handler given, one is bound to the main looper with c as callback, so frame
        // swaps run on the main thread.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper(), new c());
        }
        this.a_4 = frameListener;
        this.b = decoder;
        this.c = handler;
        this.f_3 = requestBuilder;
    }

    public void a(Transformation<Bitmap> transformation) {
        if (transformation == null) {
            throw new NullPointerException("Transformation must not be null");
        }
        this.f_3 = this.f_3.transform(transformation);
    }


    public void a() {
        // Calling again while running does nothing; a restart clears the cleared flag before
        // loading.
        if (!this.d) {
            this.d = true;
            this.h = false;
            e();
        }
    }

    public void b() {
        this.d = false;
    }

    public void c() {
        b();
        if (this.g != null) {
            Glide.clear(this.g);
            this.g = null;
        }
        this.h = true;
    }

    public Bitmap d() {
        return this.g != null ? this.g.a() : null;
    }

    private void e() {
        if (this.d && !this.e) {
            this.e = true;
            this.b.advance();
            // Due time is the uptime clock plus the decoder's next delay: uptime 5000 ms and delay
            // 100 ms give 5100, however soon decoding ends.
            long uptimeMillis = SystemClock.uptimeMillis() + ((long) this.b.getNextDelay());
            a frameTarget = new a(this.c, this.b.getCurrentFrameIndex(), uptimeMillis);
            // A new random key on each load keeps every frame request distinct.
            this.f_3.signature(new d()).into(frameTarget);
        }
    }

    void a(a frameTarget) {
        // After c(), a late frame is released through the handler and no next load starts.
        if (this.h) {
            this.c.obtainMessage(2, frameTarget).sendToTarget();
            return;
        }
        a previousFrame = this.g;
        this.g = frameTarget;
        // The listener gets the frame index after g is set, so d() already returns the new bitmap.
        this.a_4.b(frameTarget.b);
        if (previousFrame != null) {
            this.c.obtainMessage(2, previousFrame).sendToTarget();
        }
        // Clearing the pending flag lets e() load the next frame; if b() ran meanwhile, e() does
        // nothing and playback halts.
        this.e = false;
        e();
    }

    /**
     * Uses the decoder itself as the model through g, decodes with h over the bitmap pool, skips
     * source encoding and both caches, and sizes frames to i by i2.
     */
    private static GenericRequestBuilder<GifDecoder, GifDecoder, Bitmap, Bitmap> a(Context context, GifDecoder decoder, int i, int i2, BitmapPool bitmapPool) {
        h frameDecoder = new h(bitmapPool);
        g modelLoader = new g();
        Encoder<GifDecoder> sourceEncoder = NullEncoder.get();
        return Glide.with(context).using(modelLoader, GifDecoder.class).load(decoder).as(Bitmap.class).sourceEncoder(sourceEncoder).decoder(frameDecoder).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).override(i, i2);
    }
}
