// Stand-in for the Flutter embedding: the reply to a binary message (BinaryMessenger.BinaryReply).
package replies;

import java.nio.ByteBuffer;

public interface Reply {
    void reply(ByteBuffer reply);
}
