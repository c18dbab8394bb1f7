// Stand-in for the crash reporter's user metadata: its store and the current user id.
package session;

import java.util.concurrent.atomic.AtomicMarkableReference;

import persistence.MetaDataStore;

public class UserMetadata {
    public final MetaDataStore metaDataStore;
    public final AtomicMarkableReference<String> userIdReference = new AtomicMarkableReference<>(null, false);

    public UserMetadata(MetaDataStore metaDataStore) {
        this.metaDataStore = metaDataStore;
    }
}
