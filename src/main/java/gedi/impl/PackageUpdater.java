/*
 * Manages installed packages and device certificates through Android PackageManager queries and
 * through methods called by reflection on a provisioning object held by the device client.
 * ApDefaultSet finds a package's home activity and makes it the default launcher, and ApDelete
 * uninstalls a package silently. UpdateFromFile chooses app install, system update or certificate
 * install from the file extension, and certificate install uses the subject's two-digit OU to pick
 * the key slot. Reflective calls hold the device object as a lock, and failures become
 * GediException codes.
 */
package gedi.impl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import br.com.alvonia.gedi.enums.GEDI_FS_e_Storage;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.SneakyThrows;

public final class PackageUpdater extends br.com.alvonia.gedi.ApManagerBase
{
	/**
	 * Must be set before ApDefaultSet, which needs its PackageManager.
	 */
	public Context context;
	/**
	 * Supplies provSdkClient, the Class used to look up methods, and provSdk, the instance they
	 * are invoked on.
	 */
	public GediFactoryClient device;


	@Override
	public final void ApDefaultSet(String packageName) throws GediException
	{
		try
		{
			PackageManager packageManager;
			packageManager = this.context.getPackageManager();
		    
		    Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		    mainIntent.addCategory(Intent.CATEGORY_HOME);
		    mainIntent.addCategory(Intent.CATEGORY_DEFAULT);
		    // MATCH_DEFAULT_ONLY keeps only activities that carry CATEGORY_DEFAULT.
		    List<ResolveInfo> homeActivities = packageManager.queryIntentActivities(mainIntent, PackageManager.MATCH_DEFAULT_ONLY);
		    if(homeActivities == null || homeActivities.isEmpty())
		    	throw new GediException(12101, "There is no package with category HOME and DEFAULT installed.");
		    
		    
		    String activityName = null;
		    
	    	// The first home activity of the named package wins; any others from that package are
	    	// ignored.
	    	for(ResolveInfo r : homeActivities)
		    {
		    	if(r.activityInfo.packageName.equals(packageName))
		    	{
		    		activityName = r.activityInfo.name;
		    		break;
		    	}
		    }
		    if(activityName == null)
		    	throw new GediException(12101, "Could not find package or there is no activity with HOME and DEFAULT category for package: "+packageName);
	
	    	synchronized (this.device)
	    	{
                // Looked up by name on each call; a missing method raises NoSuchMethodException,
                // which becomes 12100 below.
                Method method = this.device.provSdkClient.getMethod("setDefaultLauncher", new Class[]{String.class, String.class});    
	            method.invoke(this.device.provSdk, new Object[]{packageName, activityName});
			}
		    
		    
		}
		catch(GediException e)
		{
			// Keeps the 12101 lookup errors from being rewrapped as 12100.
			throw e;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Every other failure comes out as 12100 with the original as cause.
			throw new GediException(12100, e);
		}
	}

	@Override
	public final void ApDelete(String packageName) throws GediException
	{
		try
		{
			synchronized (this.device)
			{
	        	Method method = device.provSdkClient.getMethod("silentUninstall", String.class);
	            // Unboxes the Boolean result; false becomes an uninstall failure.
	            boolean result = (boolean)method.invoke(device.provSdk, packageName);
	            if (!result)
	            	throw new GediException(12100, "[ApDelete] Uninstall failed: " + packageName);
			}
        }
        catch(Exception e)
        {
        	// The GediException thrown for a false result is also caught here, so callers see a
        	// bare 12100 in every failure case.
        	e.printStackTrace();
	        // The cause is dropped here.
	        throw new GediException(12100);
    	}
	}

	@Override
	@SneakyThrows
	public final void UpdateFromFile(String filePathName, GEDI_FS_e_Storage eFileStorage)
	{
		try
		{
			// Only the suffix decides the path, and the match is case-sensitive, so a name ending
			// in ".APK" is rejected as an invalid extension.
			if(filePathName.endsWith(".apk"))
			{
				if(!this.device.silentInstall(filePathName))
					throw new GediException(GEDI_e_Ret.PM_ERROR, "[UpdateFromFile] Update failed: "+filePathName);
			}
	    	else if(filePathName.endsWith(".zip"))
	        	this.device.systemUpdate(filePathName);
	    	else if(filePathName.endsWith(".crt"))
	        	installCertificate(filePathName);
	    	else
	    		throw new GediException(GEDI_e_Ret.PM_INVALID_FILE, "[UpdateFromFile] Invalid file extension: "+filePathName);
		}
		catch(GediException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new GediException(12100, "[UpdateFromFile] Error.", e);
		}
	}
	
	public final void installCertificate(String filePathName) throws GediException, FileNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException, CertificateException
	{
	    CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
		InputStream inStream = new FileInputStream(filePathName);
		X509Certificate certificate = (X509Certificate) certificateFactory.generateCertificate(inStream);
		String fullname = certificate.getSubjectX500Principal().getName();
			
		// The OU must be exactly two digits with a comma both before and after it; for example
		// "CN=x,OU=22,O=y" gives 22.
		Matcher matcher = Pattern.compile(".*,OU=(\\d\\d),.*").matcher(fullname); 
	    if(!matcher.matches())
		    throw new GediException(GEDI_e_Ret.PM_ERROR, "[updateCrt] Could not find OU: "+fullname);
			
	    int ou = Integer.parseInt(matcher.group(1));
	    // 11, 22 and 33 pick the factory, enhanced and customer key installs; any other two-digit
	    // value, such as 07, is rejected.
	    switch(ou)
	    {
	        case 11:
			{
	        	device.setFactoryKey(filePathName);
			} break;
	
	        case 22:
			{
	        	device.setEnhancedKey(filePathName);
			} break;
	
	        case 33:
			{
	        	synchronized (this.device)
	        	{
                    Method method = this.device.provSdkClient.getMethod("setCustomerKey", String.class);
                    // Unboxes an Integer; zero means the key was accepted.
                    int result = (int)method.invoke(this.device.provSdk, filePathName);
                    if (result != 0)
                        throw new GediException(GEDI_e_Ret.PM_ERROR, "[updateCrt] setCustomerKey ret=" + result);
	        	}
			} break;
	
	        default:
			{
	        	throw new GediException(GEDI_e_Ret.PM_ERROR, "[updateCrt] Invalid OU="+ou);
			}
	    }
	}
}
