package br.com.alvonia.gedi;

import static org.junit.Assert.assertSame;

import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;

import org.junit.Test;

public class GediExceptionTest {

    @Test
    public void intCodeMapsToItsRet() {
        // An int code is looked up among the constants; a code that none of them has, such as
        // 99999, falls back to UNKNOWN_ERROR.
        assertSame(GEDI_e_Ret.KMS_USER_CANCELLED, new GediException(12214, "cancel").getErrorCode());
        assertSame(GEDI_e_Ret.UNKNOWN_ERROR, new GediException(99999).getErrorCode());
        // Each code maps back to its own constant, so no two constants share one.
        for (GEDI_e_Ret ret : GEDI_e_Ret.values()) {
            assertSame(ret, new GediException(ret.getValue()).getErrorCode());
        }
    }
}
