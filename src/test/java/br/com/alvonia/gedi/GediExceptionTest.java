package br.com.alvonia.gedi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;

import java.io.IOException;

import org.junit.Test;

public class GediExceptionTest {

    @Test
    public void intCodeMapsToItsRet() {
        assertSame(GEDI_e_Ret.NOT_AVAILABLE, new GediException(10002).getErrorCode());
        assertSame(GEDI_e_Ret.KMS_USER_CANCELLED, new GediException(12214, "cancel").getErrorCode());
        IOException cause = new IOException();
        GediException e = new GediException(11400, "[SendAPDU] Error.", cause);
        assertSame(GEDI_e_Ret.SYS_ERROR, e.getErrorCode());
        assertSame(cause, e.getCause());
        assertEquals("[SendAPDU] Error.", e.getMessage());
    }

    @Test
    public void unknownCodeBecomesUnknownError() {
        assertNull(GEDI_e_Ret.valueOf(99999));
        assertSame(GEDI_e_Ret.UNKNOWN_ERROR, new GediException(99999).getErrorCode());
    }

    @Test
    public void everyCodeIsDistinct() {
        for (GEDI_e_Ret ret : GEDI_e_Ret.values()) {
            assertSame(ret, GEDI_e_Ret.valueOf(ret.getValue()));
        }
    }
}
