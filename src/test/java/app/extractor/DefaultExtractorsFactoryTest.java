/*
 * Checks the order in which DefaultExtractorsFactory offers its extractors. With no request
 * details it returns a fixed list. With an address and a Content-Type header, the extractors for
 * the served type come first, then the ones for the address's extension, then the rest in the
 * fixed order, each listed once. Each extractor is reduced to a short name so the whole order
 * compares as one string.
 */
package app.extractor;

import static org.junit.Assert.*;

import android.net.Uri;

import androidx.media3.extractor.Extractor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultExtractorsFactoryTest {

    /**
     * Keeps the array order and turns each extractor into its class simple name with "Extractor"
     * removed, so FragmentedMp4Extractor becomes FragmentedMp4.
     */
    static List<String> names(Extractor[] extractors) {
        List<String> names = new ArrayList<>();
        for (Extractor extractor : extractors) {
            names.add(extractor.getClass().getSimpleName().replace("Extractor", ""));
        }
        return names;
    }

    @Test
    public void theServedTypeThenTheAddressTypeThenTheRestInOrder() {
        DefaultExtractorsFactory factory = new DefaultExtractorsFactory();
        // The base order: the two later lists are this one with a few names lifted to the front
        // and dropped from their usual place.
        assertEquals("[Flv, Flac, Wav, FragmentedMp4, Mp4, Amr, Ps, Ogg, Ts, Matroska, Adts, Ac3, Ac4, Mp3, Avi, Jpeg, Png, Webp, Bmp, Heif, Avif]",
                names(factory.createExtractors()).toString());
        // a Matroska file served as MPEG-TS: TS first, then Matroska, then the others once each
        assertEquals("[Ts, Matroska, Flv, Flac, Wav, FragmentedMp4, Mp4, Amr, Ps, Ogg, Adts, Ac3, Ac4, Mp3, Avi, Jpeg, Png, Webp, Bmp, Heif, Avif]",
                names(factory.createExtractors(Uri.parse("http://host/movie/u/p/202.mkv"),
                        Collections.singletonMap("Content-Type", Collections.singletonList("video/mp2t")))).toString());
        // an MP4 address served as MP4 lists the MP4 extractors once
        assertEquals("[FragmentedMp4, Mp4, Flv, Flac, Wav, Amr, Ps, Ogg, Ts, Matroska, Adts, Ac3, Ac4, Mp3, Avi, Jpeg, Png, Webp, Bmp, Heif, Avif]",
                names(factory.createExtractors(Uri.parse("http://host/series/u/p/3011.mp4"),
                        Collections.singletonMap("Content-Type", Collections.singletonList("video/mp4")))).toString());
    }
}
