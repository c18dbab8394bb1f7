package br.com.alvonia.gedi.structs;

import java.util.List;

/**
 * Result of a PIN capture: the PIN blocks asked for, with abEncPINBlock filled in.
 */
public class GEDI_KMS_st_CapturePINBlockInfo {
    public List<GEDI_KMS_st_PINBlock> astPB;

    public GEDI_KMS_st_CapturePINBlockInfo(List<GEDI_KMS_st_PINBlock> astPB) {
        // Keeps the given list itself; no copy is made.
        this.astPB = astPB;
    }
}
