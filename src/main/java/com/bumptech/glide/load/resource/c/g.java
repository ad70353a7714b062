/*
 * Serves a frame request whose model is a GifDecoder by handing back that same decoder as its
 * data; nothing is opened, so cleanup and cancel have nothing to release.
 */
package com.bumptech.glide.load.resource.c;

import com.bumptech.glide.Priority;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

/**
 * Hands the decoder itself on as the data of a frame request; f's decoder h reads the frame from it.
 */
class g implements ModelLoader<GifDecoder, GifDecoder> {

    @Override
    public DataFetcher<GifDecoder> getResourceFetcher(final GifDecoder decoder, int width, int height) {
        return new DataFetcher<GifDecoder>() {
            @Override
            public GifDecoder loadData(Priority priority) {
                return decoder;
            }

            @Override
            public void cleanup() {
            }

            @Override
            public String getId() {
                // The id follows the decoder's current frame index, so requests made at different
                // frames get different ids.
                return String.valueOf(decoder.getCurrentFrameIndex());
            }

            @Override
            public void cancel() {
            }
        };
    }
}
