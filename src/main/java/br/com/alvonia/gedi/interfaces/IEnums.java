package br.com.alvonia.gedi.interfaces;

/**
 * A GEDI enum constant with its numeric code.
 */
public interface IEnums {
    /**
     * The number the terminal uses for this constant.
     */
    int getValue();
}
