// Stand-in for the Flutter embedding: the method call result under its second name (same type as o2.Result).
package channel;

public interface ResultCallback extends o2.Result {
}
