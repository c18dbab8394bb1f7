package br.com.alvonia.gedi.structs;

import br.com.alvonia.gedi.enums.GEDI_KMS_e_BLOCKTYPE;

/**
 * One PIN block: its format, the PIN (null when it is captured on the keyboard), the encrypted
 * block, and two bytes of the block's settings.
 */
public class GEDI_KMS_st_PINBlock {
    public byte bVersion;
    public GEDI_KMS_e_BLOCKTYPE eBlockType;
    public String szPIN;
    public byte[] abEncPINBlock;
    /**
     * These are bytes, so a length above 127 wraps negative: 128 is stored as -128.
     */
    public byte bMinLen;
    public byte bMaxLen;

    public GEDI_KMS_st_PINBlock(byte bVersion, GEDI_KMS_e_BLOCKTYPE eBlockType, String szPIN,
        byte[] abEncPINBlock, byte bMinLen, byte bMaxLen) {
        this.bVersion = bVersion;
        this.eBlockType = eBlockType;
        this.szPIN = szPIN;
        this.abEncPINBlock = abEncPINBlock;
        this.bMinLen = bMinLen;
        this.bMaxLen = bMaxLen;
    }
}
