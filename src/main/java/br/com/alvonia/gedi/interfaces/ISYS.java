package br.com.alvonia.gedi.interfaces;

/**
 * System module; it has no members of its own.
 */
public interface ISYS {
}
