/*
 * Crypto module contract whose one member, RNG, takes a size and returns bytes.
 */
package br.com.alvonia.gedi.interfaces;

public interface ICRYPT {
    byte[] RNG(int dataSize);
}
