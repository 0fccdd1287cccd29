/*
 * Base for a headless fragment that callers poll. RunFragment clears the done flag and the result,
 * then attaches this fragment to the shared activity. onActivityResult marks it done. Callers poll
 * IsFragmentDone and then read GetFragmentResult, which subclasses fill through SetFragmentResult.
 */
package cz.valtabex;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class FragmentFactoryClass extends Fragment {
	protected static FragmentFactoryClass m_ClassInstance = null;
	protected boolean m_IsFragmentDone;
	protected String m_FragmentResult;

	protected void ShowToast(String message) {
		Toast.makeText(AndroidLib.GetSharedContext() , message , Toast.LENGTH_LONG).show();
	}

	public void RunFragment() {
		Log.d(toString(),"RunFragmentBegin");
		// These are reset before the add so a poller never sees the flag or result left over from
		// an earlier run.
		m_IsFragmentDone = false;
		m_FragmentResult = "";
		
		Activity activity = AndroidLib.GetSharedActivity();
		
		FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
		// The fragment is added without a container, so it has no view, and its toString() text is
		// the tag. commit schedules the add; it does not run it at once.
		transaction.add(this, toString());
		transaction.commit();
		
		Log.d(toString(),"RunFragmentEnd");
	}

	public boolean IsFragmentDone() {
		Log.d(toString(),"IsFragmentDoneBegin");
		
		return m_IsFragmentDone;
	}

	protected void SetIsFragmentDone(boolean m_IsFragmentDone) {
		this.m_IsFragmentDone = m_IsFragmentDone;
	}

	public String GetFragmentResult() {
		Log.d(toString(),"GetFragmentResultBegin");

		return m_FragmentResult;
	}

	protected void SetFragmentResult(String m_FragmentResult) {
		this.m_FragmentResult = m_FragmentResult;
	}
	
	public void  onActivityResult(int requestCode, int resultCode, Intent data)  {
		// The flag is set before super, so a poller sees the run as done even if it never set a
		// result, which stays "".
		m_IsFragmentDone = true;
	    
		Log.d(toString(),"onActivityResultBegin");
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(toString(),"onActivityResultEnd");
	}	
}
