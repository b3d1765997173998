/*
 * Collects signup details, checks them on the device, then sends a JSON signup request to
 * HTTPRequestService and reacts to the service's reply. onCreate builds the UI and prefills the
 * username, password and email fields. onResume registers mResponseReceiver for the response
 * broadcast and onPause removes it, so replies only reach this screen while it is in the
 * foreground. A valid submit shows a progress dialog and starts the service with a time-based
 * requestUid. The receiver drops replies that carry another UID and passes matching ones to
 * handleResponse, while cancelling the dialog broadcasts a stop for that same UID.
 */
package com.elritec.wheresmyandroid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the cancel and submit buttons; the back button gets its own
 * anonymous listener.
 */
public class CommanderSignup extends Activity implements View.OnClickListener {
	/**
	 * Extra keys a caller can use to prefill the username and password fields; an absent or null
	 * value leaves that field empty.
	 */
	public final static String BUNDLE_USERNAME = "com.alienmantech.USERNAME";
	public final static String BUNDLE_PASSWORD = "com.alienmantech.PASSWORD";
	private static final String className = "CommanderSignup";

	private ProgressDialog progBar;
	private EditText usernameEditText, passwordEditText, retypePasswordEditText, emailEditText, secretAnswerEditText;
	private Spinner secretQuestionSpinner;
	/**
	 * Set to the current time in milliseconds when a request starts. It is sent with the request
	 * and then used to match replies and to target cancel broadcasts. It stays 0 until the first
	 * submit.
	 */
	private long requestUid;

	/**
	 * logChecked makes Log read the enable_debug preference only once per activity instance;
	 * loggingEnabled caches what was read.
	 */
	private boolean logChecked = false, loggingEnabled = false;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		Log( "--onCreate--" );
		setContentView( R.layout.commander_signup );
		
		setupUI();
		// Extras are optional, and each prefill is applied only when its value is present.
		Bundle b = getIntent().getExtras();
		if ( b != null )
		{
			String passedUN = b.getString( BUNDLE_USERNAME );
			String passedPW = b.getString( BUNDLE_PASSWORD );
			if ( passedUN != null )
			{
				usernameEditText.setText( passedUN );
			}
			if ( passedPW != null )
			{
				passwordEditText.setText( passedPW );
			}
		}
		
		// Filled from GF.getPrefEmail with null as the second argument; onClick calls it with the
		// typed email in that slot.
		emailEditText.setText( GF.getPrefEmail( this, null ) );
	}

	@Override
	public void onResume()
	{
		super.onResume();
		Log( "--onResume--" );
		// Keeps the soft keyboard hidden each time the screen comes back to the front.
		getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );
		// Paired with the unregister in onPause, so response broadcasts sent while the activity is
		// paused are not delivered here.
		LocalBroadcastManager.getInstance( this ).registerReceiver( mResponseReceiver,
																	new IntentFilter( "com.alienmantech.httpRequest.RESPONSE_BROADCAST" ) );
	}

	@Override
	public void onPause()
	{
		super.onPause();
		Log( "--onPause--" );
		LocalBroadcastManager.getInstance( this ).unregisterReceiver( mResponseReceiver );
	}

	private void setupUI()
	{
		findViewById( R.id.back_button ).setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				finish();
			}
		} );
		
		usernameEditText = findViewById( R.id.commander_signup_username_edittext );
		passwordEditText = findViewById( R.id.commander_signup_password_edittext );
		retypePasswordEditText = findViewById( R.id.commander_signup_retype_password_edittext );
		emailEditText = findViewById( R.id.commander_signup_email_edittext );
		secretAnswerEditText = findViewById( R.id.commander_signup_secret_answer_edittext );
		
		usernameEditText.setWidth( usernameEditText.getWidth() );
		passwordEditText.setWidth( passwordEditText.getWidth() );
		retypePasswordEditText.setWidth( retypePasswordEditText.getWidth() );
		emailEditText.setWidth( emailEditText.getWidth() );
		secretAnswerEditText.setWidth( secretAnswerEditText.getWidth() );
		
		secretQuestionSpinner = findViewById( R.id.commander_signup_secret_question_spinner );
		// Choices come from R.array.secret_question_array; onClick treats the entry "Select" as no
		// question chosen.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource( this, R.array.secret_question_array,
																			  android.R.layout.simple_spinner_item );
		// Specify the layout to use when the list of choices appears
		adapter.setDropDownViewResource( R.layout.secret_question_spinner_item );
		// Apply the adapter to the spinner
		secretQuestionSpinner.setAdapter( adapter );

		findViewById( R.id.commander_signup_cancel_button ).setOnClickListener( this );
		
		findViewById( R.id.commander_signup_submit_button ).setOnClickListener( this );
	}

	@Override
	public void onClick( View v )
	{
		switch ( v.getId() )
		{
			case R.id.commander_signup_cancel_button:
				finish();
				break;

			// Checks run in a fixed order and stop at the first failure, each showing a single
			// toast: non-empty username, password of at least 6 characters, matching retype, email
			// containing '@', a question other than "Select", then a non-empty answer. For
			// example, the password "abc12" (5 characters) shows the too-short toast even when the
			// retype also differs.
			case R.id.commander_signup_submit_button:
				String username = usernameEditText.getText().toString();
				String password = passwordEditText.getText().toString();
				String retypePassword = retypePasswordEditText.getText().toString();
				String email = emailEditText.getText().toString();
				String secretQuestion = secretQuestionSpinner.getSelectedItem().toString();
				String secretAnswser = secretAnswerEditText.getText().toString();
				// getText().toString() gives a string, so only the emptiness test decides here; it
				// runs before trimming, so a username of spaces passes this check.
				if ( username != null && !username.equals( "" ) )
				{
					// Counts the password as typed, since the password is never trimmed before it
					// is sent.
					if ( password.length() < 6 )
					{
						Toast.makeText( this, getString( R.string.commander_signup_password_short ),
										Toast.LENGTH_SHORT ).show();
					}
					else if ( !password.equals( retypePassword ) )
					{
						Toast.makeText( this, getString( R.string.commander_signup_password_no_match ),
										Toast.LENGTH_SHORT ).show();
					}
					else if ( !email.contains( "@" ) )
					{
						Toast.makeText( this, getString( R.string.commander_signup_email_invalid ),
										Toast.LENGTH_SHORT ).show();
					}
					else
					{
						// Runs as soon as the email passes the '@' check, even if the question or
						// answer check below then fails.
						GF.getPrefEmail( this, email );
						if ( secretQuestion.equals( "Select" ) )
						{
							Toast.makeText( this, getString( R.string.commander_signup_pick_question ),
											Toast.LENGTH_SHORT ).show();
						}
						else
						{
							if ( secretAnswser != null && !secretAnswser.equals( "" ) )
							{
								// Only the username and answer are trimmed; the password, retype
								// and email are sent exactly as typed.
								username = username.trim();
								secretAnswser = secretAnswser.trim();
								// The dialog is shown before the request starts, so cancelling it
								// can stop that request through requestUid.
								setupProgBar();
								makeRequest( username, password, retypePassword, email, secretQuestion, secretAnswser );
							}
							else
							{
								Toast.makeText( this, getString( R.string.commander_signup_pick_answer ),
												Toast.LENGTH_SHORT ).show();
							}
						}
					}
				}
				else
				{
					Toast.makeText( this, getString( R.string.commander_signup_username_null ), Toast.LENGTH_SHORT )
							.show();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Builds a new dialog on every submit and stores it in progBar; handleResponse dismisses
	 * whichever dialog progBar holds at that time.
	 */
	private void setupProgBar()
	{
		progBar = new ProgressDialog( this );
		progBar.setMessage( getString( R.string.commander_signup_signing_up ) );
		progBar.setCancelable( true );
		progBar.setButton( DialogInterface.BUTTON_NEGATIVE, getString( R.string.cancel ),
						   new DialogInterface.OnClickListener()
						   {
								@Override
								public void onClick( DialogInterface dialog, int which )
						{
							// Calls cancel() so the cancel listener below runs and sends the stop
							// broadcast; setCancelable(true) lets the back key reach the same
							// listener.
							progBar.cancel();
						}
					} );
		progBar.setOnCancelListener( new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel( DialogInterface dialog )
			{
				Log( "cancel dialog" );
				cancelRequest();
			}
		} );
		progBar.show();
	}

	/**
	 * Packs the fields into JSON under hyphenated keys, then starts HTTPRequestService with the
	 * UID, a retry count of 2, the signup URL and the JSON text.
	 */
	private void makeRequest( String username, String password, String retypePassword, String email,
							  String secretQuestion, String secretAnswser )
	{
		Intent i = new Intent( this, HTTPRequestService.class );
		Bundle b = new Bundle();
		JSONObject jRequestData = new JSONObject();
		try
		{
			jRequestData.put( "username", username );
			jRequestData.put( "password", password );
			jRequestData.put( "retype-password", retypePassword );
			jRequestData.put( "email", email );
			jRequestData.put( "secret-question", secretQuestion );
			jRequestData.put( "secret-answer", secretAnswser );
		}
		catch ( JSONException e )
		{
		}
		// Stored before the service starts so that replies and cancels can be tied to this
		// request; a later submit overwrites it, and replies to the earlier request are then
		// ignored.
		requestUid = System.currentTimeMillis();
		b.putLong( "com.alienmantech.UID", requestUid );
		b.putInt( "com.alienmantech.RETRY",  2 );
		b.putString( "com.alienmantech.URL", "https://api-host.example/mobilesignup" );
		b.putString( "com.alienmantech.REQUEST_DATA", jRequestData.toString() );
		i.putExtras( b );
		startService( i );
	}

	/**
	 * Asks for the request tagged with requestUid to stop, by sending a local broadcast on the
	 * request action with REQUEST_STOP set.
	 */
	private void cancelRequest()
	{
		Intent i = new Intent( "com.alienmantech.httpRequest.REQUEST_BROADCAST" );
		Bundle b = new Bundle();
		b.putLong( "com.alienmantech.UID", requestUid );
		b.putBoolean( "com.alienmantech.REQUEST_STOP",  true );
		i.putExtras( b );
		LocalBroadcastManager.getInstance( this ).sendBroadcast( i );
	}

	// Broadcast receiver for receiving responses from the Service
	private BroadcastReceiver mResponseReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive( Context context, Intent intent )
		{
			if ( intent != null )
			{
				Bundle b = intent.getExtras();
				if ( b != null )
				{
					// getLong returns 0 when the UID key is missing, so after a request has
					// started, a broadcast without a UID is dropped here.
					if ( requestUid != b.getLong( "com.alienmantech.UID" ) )
					{
						Log( 3, "not a message for us: " + requestUid );
						return;
					}

					// A broadcast for this UID with no RESPONSE extra is ignored, and the dialog
					// stays up.
					if ( b.containsKey( "com.alienmantech.RESPONSE" ) )
					{
						handleResponse( b.getString( "com.alienmantech.RESPONSE" ) );
					}
				}
			}
		}
	};

	/**
	 * Dismisses the dialog, then shows one toast, chosen in this order: null reply, then the
	 * canceled flag, then success false (code 50 shows nothing, 51 shows no-response, any other
	 * code shows unknown), and otherwise a toast chosen by code. If the reply text does not parse,
	 * jResponse stays empty, so success reads false and code reads 0, which gives the
	 * unknown-error toast.
	 */
	private void handleResponse( String response )
	{
		Log( response );
		progBar.dismiss();
		if ( response == null )
		{
			Toast.makeText( this, getString( R.string.commander_err_invalid_response ), Toast.LENGTH_SHORT ).show();
		}
		else
		{
			// Starts as an empty object so the opt calls below still work when parsing fails.
			JSONObject jResponse = new JSONObject();
			try
			{
				jResponse = new JSONObject( response );
			}
			catch ( JSONException e )
			{
			}

			if ( jResponse.optBoolean( "canceled" ) )
			{
				Toast.makeText( this, getString( R.string.commander_err_cancelled ), Toast.LENGTH_SHORT ).show();
			}
			else if ( !jResponse.optBoolean( "success" ) )
			{
				switch ( jResponse.optInt( "code" ) )
				{
					case 50:
						break;
					case 51:
						Toast.makeText( this, getString( R.string.commander_err_no_response ), Toast.LENGTH_SHORT )
								.show();
						break;
					default:
						Toast.makeText( this, getString( R.string.commander_err_unknown ), Toast.LENGTH_SHORT ).show();
						break;
				}
			}
			else
			{
				switch ( jResponse.optInt( "code" ) )
				{
					// Success
					case 100:
						// Decrypts the data field, reads username and auth from it, saves them
						// together with is_logged_in, then opens CommanderAddDevice and closes
						// this screen. A missing field or bad JSON stops the steps before anything
						// is saved and shows the unknown-error toast.
						Toast.makeText( this, getString( R.string.commander_signup_success ), Toast.LENGTH_SHORT )
								.show();
						try
						{
							String data = Util.decrypt( jResponse.getString( "data" ), "SECRET_KEY_PLACEHOLDER" );
							JSONObject jAccountData = new JSONObject( data );
							String username = jAccountData.getString( "username" );
							String auth = jAccountData.getString( "auth" );
							// commit() writes synchronously, so the credentials are stored before
							// CommanderAddDevice starts.
							GF.getSavePref( this ).edit().putBoolean( "is_logged_in", true )
									.putString( "com-username", username ).putString( "com-auth", auth ).commit();
							startActivity( new Intent( this, CommanderAddDevice.class ) );
							finish();
						}
						catch ( JSONException e )
						{
							Log( 4, "Failed to get account data", e );
							Toast.makeText( this, getString( R.string.commander_err_unknown ), Toast.LENGTH_SHORT ).show();
						}
						break;
					// Error
					case 111:
						Toast.makeText( this, getString( R.string.commander_err_no_response ), Toast.LENGTH_SHORT )
								.show();
						break;
					case 112:
						Toast.makeText( this, getString( R.string.commander_err_invalid_response ), Toast.LENGTH_SHORT )
								.show();
						break;
					case 122:
						Toast.makeText( this, getString( R.string.commander_err_signature ), Toast.LENGTH_SHORT )
								.show();
						break;
					case 210:
						Toast.makeText( this, getString( R.string.commander_signup_username_null ), Toast.LENGTH_SHORT )
								.show();
						break;
					case 212:
						Toast.makeText( this, getString( R.string.commander_username_taken ), Toast.LENGTH_SHORT )
								.show();
						break;
					case 220:
						Toast.makeText( this, getString( R.string.commander_signup_password_short ),
										Toast.LENGTH_SHORT ).show();
						break;
					case 223:
						Toast.makeText( this, getString( R.string.commander_signup_password_no_match ),
										Toast.LENGTH_SHORT ).show();
						break;
					case 230:
						Toast.makeText( this, getString( R.string.commander_signup_email_invalid ), Toast.LENGTH_SHORT )
								.show();
						break;
					case 236:
						Toast.makeText( this, getString( R.string.commander_signup_email_taken ), Toast.LENGTH_SHORT )
								.show();
						break;
					case 301:
						Toast.makeText( this, getString( R.string.commander_fail_create_account ), Toast.LENGTH_SHORT )
								.show();
						break;
					default:
						// optString returns an empty string when there is no message, so the
						// generic text is used; otherwise the server's own message is shown.
						String message = jResponse.optString( "message" );
						if ( message.length() <= 0 )
						{
							message = getString( R.string.commander_err_unknown );
						}
						Toast.makeText( this, message, Toast.LENGTH_SHORT ).show();
						break;
				}
			}
		}
	}

	private void Log( String message )
	{
		Log( 1, message );
	}

	private void Log( int type, String message )
	{
		Log( type, message, null );
	}

	/**
	 * Every overload ends here. enable_debug is read only on the first call, so a later change to
	 * that preference has no effect on this instance.
	 */
	private void Log( int type, String message, Exception e )
	{
		if ( !logChecked )
		{
			loggingEnabled = GF.getSavePref( CommanderSignup.this ).getBoolean( "enable_debug",
																				Consts.debugLoggingEnabledDef );
			logChecked = true;
		}
		Debug.Log( this, type, className, message, e, loggingEnabled );
	}
}
