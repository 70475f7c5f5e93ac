package app.extractor;

import android.net.Uri;

import app.init.MimeTypeResolver;

import c3.FlvExtractor;
import d3.Ac4Extractor;
import d9.ByteAllocator;
import e3.FragmentedMp4Extractor;
import e3.SubtitleExtractor;
import f3.JpegExtractor;
import g3.ExtractorInput;
import h3.ExtractorLoader;
import j0.ExtractorFactoryConfig;
import j5.LazyFactory;
import l1.TimestampAdjuster;
import l2.WavExtractor;
import m2.TextTrackExtractor;
import n2.AudioExtractor;
import o9.MediaConstants;
import o9.TextTrackOptions;
import p2.AmrExtractor;
import q2.PsExtractor;
import r3.Ac3Extractor;
import r3.ApeExtractor;
import r3.CompositeExtractor;
import r3.Mp3Extractor;
import r3.Mp4Extractor;
import s3.PositionHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds a new list of extractors on each call, in the order they are tried. The extractor
 * matching the Content-Type header comes first, then the one guessed from the URI, then every
 * other index from extractorOrder. No index is added twice.
 */
public final class DefaultExtractorsFactory implements Extractor {
    // Order in which the remaining extractors are tried after the header and URI guesses.
    public static final int[] extractorOrder = {5, 4, 12, 8, 3, 10, 9, 11, 6, 2, 0, 1, 7, 16, 15, 14, 17, 18, 19, 20,
            21};

    public TextTrackOptions trackOptions;

    public static final LazyFactory primaryLoader = new LazyFactory(new ExtractorLoader(5));
    public static final LazyFactory secondaryLoader = new LazyFactory(new ExtractorLoader(6));

    public int dataFlags;
    public boolean seekingEnabled = true;
    public ByteAllocator allocator = new ByteAllocator(21);

    /**
     * Synchronized because building extractors reads seekingEnabled, allocator and dataFlags, and
     * case 11 assigns trackOptions the first time it runs.
     */
    @Override
    public final synchronized MediaExtractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
        ArrayList<MediaExtractor> extractors = new ArrayList<>(21);

        // Only the first Content-Type value is used. A missing or empty header list passes null to
        // the resolver.
        List<String> headerValues = responseHeaders.get("Content-Type");
        String headerType = headerValues != null && !headerValues.isEmpty() ? headerValues.get(0) : null;
        int headerIndex = MimeTypeResolver.inferFileTypeFromMimeType(headerType);
        if (headerIndex != -1) addExtractor(headerIndex, extractors);

        int uriIndex = MimeTypeResolver.inferFileTypeFromUri(uri);
        // Skipping a URI guess equal to the header guess keeps the same extractor from appearing
        // twice.
        if (uriIndex != -1 && uriIndex != headerIndex) {
            addExtractor(uriIndex, extractors);
        }

        for (int i = 0; i < 21; i++) {
            int fallback = extractorOrder[i];
            // Indices already added from the header or URI are skipped here, so each extractor is
            // tried once.
            if (fallback != headerIndex && fallback != uriIndex) {
                addExtractor(fallback, extractors);
            }
        }
        return extractors.toArray(new MediaExtractor[0]);
    }

    /**
     * Adds new instances for one file-type index. An index with no case adds nothing, case 8 adds
     * two extractors, and case 15 may add none.
     */
    public final void addExtractor(int index, ArrayList<MediaExtractor> extractors) {
        switch (index) {
            case 0:
                extractors.add(new Ac3Extractor());
                break;
            case 1:
                extractors.add(new Mp3Extractor());
                break;
            case 2:
                extractors.add(new Mp4Extractor(0));
                break;
            case 3:
                extractors.add(new WavExtractor());
                break;
            case 4:
                int ampFlag = 0;
                MediaExtractor loaded = primaryLoader.create(ampFlag);
                // When the primary loader yields null, AmrExtractor is added instead, so index 4
                // always contributes one extractor.
                if (loaded != null) {
                    extractors.add(loaded);
                } else {
                    extractors.add(new AmrExtractor());
                }
                break;
            case 5:
                extractors.add(new PsExtractor());
                break;
            case 6:
                // Static read keeps the class initialization of the extractor.
                Object flvFlag = FlvExtractor.FACTORY;
                ByteAllocator alloc = this.allocator;
                int seek;
                // The constructor flag is 0 while seeking is enabled and 2 otherwise.
                if (this.seekingEnabled) {
                    seek = 0;
                } else {
                    seek = 2;
                }
                extractors.add(new FlvExtractor(alloc, seek));
                break;
            case 7:
                extractors.add(new Ac4Extractor(0));
                break;
            case 8:
                // Static reads keep the class initialization of the extractor and the constants.
                Object fmp4Flag = FragmentedMp4Extractor.FACTORY;
                // The fragmented MP4 and subtitle extractors share this factory's allocator. With
                // seeking disabled they get flags 32 and 16 respectively.
                ByteAllocator fmp4Alloc = this.allocator;
                int flag2;
                if (this.seekingEnabled) {
                    flag2 = 0;
                } else {
                    flag2 = 32;
                }
                Object fmp4Constants = MediaConstants.DEFAULTS;
                extractors.add(new FragmentedMp4Extractor(fmp4Alloc, flag2, null, TextTrackOptions.DEFAULT));
                int subFlag;
                if (this.seekingEnabled) {
                    subFlag = 0;
                } else {
                    subFlag = 16;
                }
                extractors.add(new SubtitleExtractor(fmp4Alloc, subFlag));
                break;
            case 9:
                extractors.add(new JpegExtractor());
                break;
            case 10:
                extractors.add(new ApeExtractor());
                break;
            case 11:
                // The defaults are assigned once and kept for later calls. Options set on the
                // field before the first call are used as they are.
                if (trackOptions == null) {
                    Object trackConstants = MediaConstants.DEFAULTS;
                    trackOptions = TextTrackOptions.DEFAULT;
                }

                int initFlags = 0;
                if (!this.seekingEnabled) {
                    initFlags = 1;
                }

                ByteAllocator compositeAlloc = this.allocator;
                // Each composite extractor gets its own TimestampAdjuster starting at 0, so no
                // timestamp state is shared between instances.
                TimestampAdjuster timestampAdjuster = new TimestampAdjuster(0L);
                ExtractorFactoryConfig readerFactory = new ExtractorFactoryConfig(0, this.trackOptions);

                CompositeExtractor compositeExtractor = new CompositeExtractor(1, initFlags, compositeAlloc,
                        timestampAdjuster, readerFactory);
                extractors.add(compositeExtractor);
                break;
            case 12:
                // The initial state is set directly on the new instance.
                PositionHolder positionHolder = new PositionHolder();
                positionHolder.state = 0;
                positionHolder.sampleDataSize = -1L;
                positionHolder.dataStartPosition = -1;
                positionHolder.dataEndPosition = -1L;
                extractors.add(positionHolder);
                break;
            case 14:
                extractors.add(new ExtractorInput(this.dataFlags));
                break;
            case 15:
                // Unlike index 4 there is no fallback here, so a null result adds nothing for this
                // index.
                MediaExtractor secondaryExtractor = secondaryLoader.create();
                if (secondaryExtractor != null) {
                    extractors.add(secondaryExtractor);
                }

                break;
            case 16:
                // Passes 1 when seeking is disabled and 0 otherwise.
                int disableSeeking = !this.seekingEnabled ? 1 : 0;
                extractors.add(new TextTrackExtractor(disableSeeking, this.allocator));
                break;
            case 18:
                extractors.add(new AudioExtractor(2));
                break;
            case 17:
                extractors.add(new ExtractorInput((byte) 0, 0));
                break;
            case 19:
                extractors.add(new ExtractorInput((byte) 0, 1));
                break;
            case 20:
                extractors.add(new AudioExtractor(1));
                break;
            case 21:
                extractors.add(new AudioExtractor(0));
                break;
        }
    }
}
