/*
 * Stores the fixed inputs of one media3 `Loader` load: data source, data spec, priority, format,
 * flags, tag and two timing values. Subclasses supply the actual load and cancel logic required by
 * `Loader.Loadable`.
 */
package app.request;

import androidx.media3.exoplayer.source.LoadEventInfo;

import androidx.media3.exoplayer.upstream.Loader;

import androidx.media3.common.Format;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.StatsDataSource;
import androidx.media3.datasource.DataSource;

/**
 * Base request holding its load parameters and a unique id taken from a shared counter.
 */
public abstract class AbstractRequest implements Loader.Loadable {
    public final long id;
    public final StatsDataSource dataSource;
    public final DataSpec listener;
    public final int priority;
    public final Format policy;
    public final int flags;
    public final Object tag;
    public final long startTime;
    public final long timeout;

    public AbstractRequest(DataSource source, DataSpec listener, int priority, Format policy, int flags, Object tag, long startTime, long timeout) {
        this.priority = priority;
        // The caller's source is wrapped in `StatsDataSource`, which counts bytes read and records
        // the last opened URI, so those figures can be read after the load.
        this.dataSource = new StatsDataSource(source);
        this.listener = listener;
        this.policy = policy;
        this.flags = flags;
        this.tag = tag;
        this.startTime = startTime;
        this.timeout = timeout;
        // `LoadEventInfo.getNewId()` draws from a static counter, so each request built in the
        // process gets a different id.
        this.id = LoadEventInfo.getNewId();
    }

}
