package app.request;

import counters.IdCounter;

import loading.Request;

import policy.Policy;

import transport.Listener;
import transport.ResponseWrapper;
import transport.Source;

/**
 * Base request holding its load parameters and a unique id taken from a shared counter.
 */
public abstract class AbstractRequest implements Request {
    public final long id;
    public final ResponseWrapper wrapper;
    public final Listener listener;
    public final int priority;
    public final Policy policy;
    public final int flags;
    public final Object tag;
    public final long startTime;
    public final long timeout;

    /**
     * Each request gets its own ResponseWrapper around the source. All other arguments are stored
     * exactly as passed.
     */
    public AbstractRequest(Source source, Listener listener, int priority, Policy policy, int flags, Object tag, long startTime, long timeout) {
        this.priority = priority;
        this.wrapper = new ResponseWrapper(source);
        this.listener = listener;
        this.policy = policy;
        this.flags = flags;
        this.tag = tag;
        this.startTime = startTime;
        this.timeout = timeout;
        // Each construction advances the shared counter once, so requests built one after another
        // get consecutive ids whatever their subclass.
        this.id = IdCounter.counter.getAndIncrement();
    }

}
