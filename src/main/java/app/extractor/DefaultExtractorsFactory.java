/*
 * Builds the list of media3 extractors that a player tries on a stream, in order. An extractor
 * guessed from the first Content-Type value comes first, then one guessed from the URI, then each
 * remaining index of extractorOrder. addExtractor maps one index to its extractor or extractors
 * and reads the seekingEnabled, allocator, dataFlags and trackOptions fields. Indexes 4 and 15 go
 * through static LazyFactory objects, shared by all instances of the factory, which use
 * ExtractorLoader to look up an optional extension's constructor once by reflection.
 */
package app.extractor;

import android.net.Uri;

import androidx.media3.common.FileTypes;

import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.mp3.Mp3Extractor;
import androidx.media3.extractor.text.DefaultSubtitleParserFactory;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.ogg.OggExtractor;
import androidx.media3.extractor.jpeg.JpegExtractor;
import androidx.media3.extractor.png.PngExtractor;
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory;
import androidx.media3.extractor.bmp.BmpExtractor;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.extractor.wav.WavExtractor;
import androidx.media3.extractor.avi.AviExtractor;
import androidx.media3.extractor.webp.WebpExtractor;
import androidx.media3.extractor.heif.HeifExtractor;
import com.google.common.collect.ImmutableList;
import androidx.media3.extractor.amr.AmrExtractor;
import androidx.media3.extractor.ts.PsExtractor;
import androidx.media3.extractor.ts.Ac3Extractor;
import androidx.media3.extractor.flv.FlvExtractor;
import androidx.media3.extractor.ts.TsExtractor;
import androidx.media3.extractor.ts.Ac4Extractor;
import androidx.media3.extractor.ts.AdtsExtractor;
import androidx.media3.extractor.flac.FlacExtractor;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.avif.AvifExtractor;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.ArrayList;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
    // Order in which the remaining extractors are tried after the header and URI guesses.
    public static final int[] extractorOrder = {5, 4, 12, 8, 3, 10, 9, 11, 6, 2, 0, 1, 7, 16, 15, 14, 17, 18, 19, 20,
            21};

    /**
     * Passed to DefaultTsPayloadReaderFactory for the TS extractor. It is replaced with an empty
     * list the first time index 11 is built while it is null, and that list is then reused by
     * later calls.
     */
    public ImmutableList trackOptions;

    /**
     * Shared by every factory instance. Index 4 calls it with the single argument 0, and it
     * returns null when the FLAC extension or its native library is absent.
     */
    public static final LazyFactory primaryLoader = new LazyFactory(new ExtractorLoader(5));
    /**
     * Used by index 15 with no arguments. It returns null when the MIDI extension is absent, and
     * index 15 then adds nothing.
     */
    public static final LazyFactory secondaryLoader = new LazyFactory(new ExtractorLoader(6));

    /**
     * Passed unchanged to JpegExtractor, and 0 unless set from outside.
     */
    public int dataFlags;
    /**
     * When false, the extractors for indexes 6, 8, 11 and 16 receive nonzero flag values instead
     * of 0.
     */
    public boolean seekingEnabled = true;
    /**
     * Subtitle parser factory shared by the Matroska, both MP4, TS and AVI extractors that
     * addExtractor builds.
     */
    public SubtitleParser.Factory allocator = new DefaultSubtitleParserFactory();

    /**
     * When the header guess equals the URI guess, that index is added only once, and both guessed
     * indexes are skipped in the fallback loop, so no index is built twice. For example, if the
     * header gives 12 and the URI gives 7, the list starts with WavExtractor and Mp3Extractor,
     * followed by extractorOrder without 12 and 7. When both guesses are -1, the loop adds every
     * index. The lock is on the instance, so concurrent calls on one factory run one at a time.
     */
    @Override
    public final synchronized Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
        // 21 is only the initial capacity: index 8 adds two extractors and index 15 may add none,
        // so the final length varies.
        ArrayList<Extractor> extractors = new ArrayList<>(21);

        // Only the exact key Content-Type is read, and only its first value; a missing or empty
        // list passes null to the inference.
        List<String> headerValues = responseHeaders.get("Content-Type");
        String headerType = headerValues != null && !headerValues.isEmpty() ? headerValues.get(0) : null;
        int headerIndex = FileTypes.inferFileTypeFromMimeType(headerType);
        if (headerIndex != -1) addExtractor(headerIndex, extractors);

        // This guess is compared with headerIndex so that an index guessed by both sources is
        // added only once.
        int uriIndex = FileTypes.inferFileTypeFromUri(uri);
        if (uriIndex != -1 && uriIndex != headerIndex) {
            addExtractor(uriIndex, extractors);
        }

        // Walks all 21 entries of extractorOrder, which holds no duplicates; indexes already added
        // as guesses are skipped.
        for (int i = 0; i < 21; i++) {
            int fallback = extractorOrder[i];
            if (fallback != headerIndex && fallback != uriIndex) {
                addExtractor(fallback, extractors);
            }
        }
        return extractors.toArray(new Extractor[0]);
    }

    /**
     * An index without a case, such as 13 or -1, adds nothing. This method takes no lock itself,
     * so only calls made from createExtractors hold the instance lock.
     */
    public final void addExtractor(int index, ArrayList<Extractor> extractors) {
        switch (index) {
            case 0:
                extractors.add(new Ac3Extractor());
                break;
            case 1:
                extractors.add(new Ac4Extractor());
                break;
            case 2:
                extractors.add(new AdtsExtractor(0));
                break;
            case 3:
                extractors.add(new AmrExtractor());
                break;
            case 4:
                int ampFlag = 0;
                // The boxed 0 becomes the single constructor argument and is unboxed by reflection
                // to match the int constructor that the loader looks up.
                Extractor loaded = primaryLoader.create(ampFlag);
                // When the primary loader yields null, FlacExtractor is added instead, so index 4
                // always contributes one extractor.
                if (loaded != null) {
                    extractors.add(loaded);
                } else {
                    extractors.add(new FlacExtractor());
                }
                break;
            case 5:
                extractors.add(new FlvExtractor());
                break;
            case 6:
                // Static read keeps the class initialization of the extractor.
                Object flvFlag = FlvExtractor.FACTORY;
                // The Matroska flags are 0 when seeking is enabled and 2 when it is disabled.
                int seek;
                if (this.seekingEnabled) {
                    seek = 0;
                } else {
                    seek = 2;
                }
                extractors.add(new MatroskaExtractor(this.allocator, seek));
                break;
            case 7:
                extractors.add(new Mp3Extractor(0));
                break;
            case 8:
                // Static reads keep the class initialization of the extractor and the constants.
                Object fmp4Flag = FragmentedMp4Extractor.FACTORY;
                // This one index adds both the fragmented and the plain MP4 extractor; with
                // seeking disabled they receive 32 and 16 respectively.
                int flag2;
                if (this.seekingEnabled) {
                    flag2 = 0;
                } else {
                    flag2 = 32;
                }
                extractors.add(new FragmentedMp4Extractor(this.allocator, flag2));
                int subFlag;
                if (this.seekingEnabled) {
                    subFlag = 0;
                } else {
                    subFlag = 16;
                }
                extractors.add(new Mp4Extractor(this.allocator, subFlag));
                break;
            case 9:
                extractors.add(new OggExtractor());
                break;
            case 10:
                extractors.add(new PsExtractor());
                break;
            case 11:
                // This lazy setup runs under the createExtractors lock, and every later TS
                // extractor from this factory uses the same list.
                if (trackOptions == null) {
                    trackOptions = ImmutableList.of();
                }

                int initFlags = 0;
                if (!this.seekingEnabled) {
                    initFlags = 1;
                }

                // Each TS extractor gets its own adjuster starting at 0, so no two extractors
                // share timestamp state.
                TimestampAdjuster timestampAdjuster = new TimestampAdjuster(0L);
                DefaultTsPayloadReaderFactory readerFactory = new DefaultTsPayloadReaderFactory(0, this.trackOptions);

                // Uses single-PMT mode with the default timestamp search size; initFlags is 1 only
                // when seeking is disabled.
                TsExtractor compositeExtractor = new TsExtractor(TsExtractor.MODE_SINGLE_PMT, initFlags, this.allocator,
                        timestampAdjuster, readerFactory, TsExtractor.DEFAULT_TIMESTAMP_SEARCH_BYTES);
                extractors.add(compositeExtractor);
                break;
            case 12:
                // The constructor sets the initial state.
                WavExtractor positionHolder = new WavExtractor();
                extractors.add(positionHolder);
                break;
            case 14:
                extractors.add(new JpegExtractor(this.dataFlags));
                break;
            case 15:
                // Called with no arguments, so newInstance uses the loader's no-argument
                // constructor.
                Extractor secondaryExtractor = secondaryLoader.create();
                if (secondaryExtractor != null) {
                    extractors.add(secondaryExtractor);
                }

                break;
            case 16:
                // The first AVI argument is 1 when seeking is disabled and 0 otherwise.
                int disableSeeking = !this.seekingEnabled ? 1 : 0;
                extractors.add(new AviExtractor(disableSeeking, this.allocator));
                break;
            // Cases 17 and 18 appear out of numeric order, but the order of labels in a switch
            // does not change which case runs.
            case 18:
                extractors.add(new WebpExtractor());
                break;
            case 17:
                extractors.add(new PngExtractor());
                break;
            case 19:
                extractors.add(new BmpExtractor());
                break;
            case 20:
                extractors.add(new HeifExtractor());
                break;
            case 21:
                extractors.add(new AvifExtractor());
                break;
        }
    }

    /** Every extractor in extractorOrder, with no header or URI guess first. */
    @Override
    public final synchronized Extractor[] createExtractors() {
        // This calls the two-argument overload while already holding the same monitor; Java
        // monitors are reentrant, so the call does not block.
        return createExtractors(Uri.EMPTY, new HashMap<>());
    }

    /**
     * The constructor of an optional media3 decoder extension's extractor, found by reflection:
     * kind 5 the FLAC extension (only when its native library is there), kind 6 the MIDI
     * extension. A missing extension throws ClassNotFoundException.
     */
    public static final class ExtractorLoader {
        /**
         * A value of 5 selects the FLAC lookup, and any other value selects MIDI.
         */
        public final int kind;

        public ExtractorLoader(int kind) {
            this.kind = kind;
        }

        /**
         * Returns null only for kind 5, when FlacLibrary.isAvailable does not return Boolean.TRUE.
         * Otherwise it returns a constructor or throws, for example ClassNotFoundException or
         * NoSuchMethodException.
         */
        public final Constructor<? extends Extractor> getConstructor() throws Exception {
            switch (kind) {
                case 5:
                    if (!Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null))) {
                        return null;
                    }
                    return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(int.class);
                default:
                    return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor();
            }
        }
    }

    /**
     * Looks the extension's constructor up once, on first use, and builds a new extractor on
     * each call; null when the extension is not in the app.
     */
    public static final class LazyFactory {
        public final ExtractorLoader loader;
        /**
         * This is set before the lookup runs, so a lookup that threw is never retried and later
         * calls return null.
         */
        private boolean loaded;
        private Constructor<? extends Extractor> constructor;

        public LazyFactory(ExtractorLoader loader) {
            this.loader = loader;
        }

        /**
         * Synchronized per LazyFactory, so the one-time lookup runs only once even with concurrent
         * callers. params go straight to newInstance, and a count or type that does not fit the
         * constructor ends in IllegalStateException.
         */
        public final synchronized Extractor create(Object... params) {
            if (!loaded) {
                loaded = true;
                try {
                    constructor = loader.getConstructor();
                } catch (ClassNotFoundException e) {
                    // The app is built without this extension.
                } catch (Exception e) {
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
            if (constructor == null) return null;
            try {
                return constructor.newInstance(params);
            } catch (Exception e) {
                throw new IllegalStateException("Unexpected error creating extractor", e);
            }
        }
    }
}
