/*
 * Factory methods that build the SDK's services by hand. Each call returns a fresh object, except
 * createScheduler, which hands back its argument.
 */
package app.di;

import app.context.config.HostUserInfoProvider;
import app.json.EventSink;
import app.json.JsonProvider;
import app.json.LogEventReporter;
import app.json.LogService;
import java.util.List;
import logging.BidSuccessLogHolder;
import solrivia.DefaultValues;

/**
 * The SDK's own services: the host's user data, the log uploader and the bid event reporter.
 */
public final class CoreModule {

    public HostUserInfoProvider createHostUserInfoProvider() {
        return new HostUserInfoProvider() {
            @Override
            public Integer getAge() {
                // Read from DefaultValues on every call; nothing is cached here.
                return DefaultValues.age();
            }

            @Override
            public String getGender() {
                return DefaultValues.gender();
            }

            @Override
            public List<String> getInterests() {
                return DefaultValues.interests();
            }
        };
    }

    public LogService createScheduler(JsonProvider jsonProvider) {
        // The JsonProvider itself serves as the LogService, so both names refer to one object.
        return jsonProvider;
    }

    public EventSink createDispatcher(LogService logService, BidSuccessLogHolder bidSuccessLogHolder) {
        return new LogEventReporter(logService, bidSuccessLogHolder);
    }

    /**
     * Each call makes a new holder, so the graph must hand one instance to every user that shares
     * it.
     */
    public BidSuccessLogHolder createBidSuccessLogHolder() {
        return new BidSuccessLogHolder();
    }
}
