// Stand-in for the Flutter embedding: the restoration channel's store of data waiting for the framework.
package io.flutter.embedding.engine.systemchannels;

public class RestorationChannel {
    public byte[] pendingData;
}
