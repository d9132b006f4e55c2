/*
 * Adapts ImageDecoder's header callback by passing the decoder, image info and source unchanged to
 * MediaIntake$importPhoto$2.configureDecoder, before the pixels are decoded.
 */
package fun.harshit.keeltrends.data;

import android.graphics.ImageDecoder;

public final class HeaderListener implements ImageDecoder.OnHeaderDecodedListener {
    @Override
    public final void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        MediaIntake$importPhoto$2.configureDecoder(decoder, info, source);
    }
}
