/*
 * Fluent front end that passes the image and mode to its own CompressEngine and exposes the result
 * as an RxJava Observable. Nothing is compressed until subscription.
 */
package com.obrevo.taishan;

import rx.Observable;
import rx.Subscriber;

/**
 * 实现 Builder 接口的实体
 **/

public class CompressBuilder {

    private CompressEngine engine;

    public CompressBuilder() {
        engine = new CompressEngine();
    }

    public static CompressBuilder create() {
        return new CompressBuilder();
    }

    /**
     * Setters return this, so calls can be chained before asObservable.
     */
    public CompressBuilder setImage(ImageInfo image) {
        engine.setSource(image);
        return this;
    }

    public CompressBuilder setCompressMode(int mode) {
        engine.setMode(mode);
        return this;
    }

    public Observable<byte[]> asObservable() {
        // Compression runs on the subscribing thread each time the observable is subscribed. onNext
        // then onCompleted are called here.
        return Observable.create(new Observable.OnSubscribe<byte[]>() {
            @Override
            public void call(Subscriber<? super byte[]> subscriber) {
                emit(subscriber);
            }

            public void emit(Subscriber<? super byte[]> subscriber) {
                // Each subscription runs a new compress on the same engine, using whatever image
                // and mode are set at that moment.
                byte[] result = engine.compress();

                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });
    }
}
