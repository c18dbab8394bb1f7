/*
 * Binds a key manager module to a callback stub that is registered under the listener interface
 * descriptor.
 */
package gedi.impl;

public final class CallbackStub extends PinCallbackStub {

    public final KeyManagerModule pinPad;

    public CallbackStub(KeyManagerModule listener) {
        this.pinPad = listener;
        this.attachInterface(this, "wangpos.sdk4.base.ICallbackListener");
    }
}
