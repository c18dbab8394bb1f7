// Stand-in for the Flutter embedding: the restoration channel's store of data waiting for the framework.
package restoration;

public class RestorationStore {
    public byte[] pendingData;
}
