/*
 * Hosts the Ludo game engine full-screen on Android with a banner ad on top, and links the engine
 * to Google Play Games real-time rooms for online matches. onCreate reads whether the match is
 * online and, once the player is signed in, starts one of several matchmaking flows. Room
 * callbacks keep the room id and participant list current, and onRoomConnected assigns colors from
 * the sorted participant ids and starts the engine. Engine events arrive through
 * IGameEventListener and become '~' separated text messages, sent reliably to every other
 * participant; incoming messages are parsed back into engine calls. Exits go through the
 * interstitial ad, whose close listener finishes the activity.
 */
package com.sylanix.apps.Gameludoorgv7;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.sylanix.apps.Gameludoorgv7.gpgs.GameHelper;
import com.sylanix.ludo.main.actors.GamePlayer;
import com.sylanix.ludo.main.data.GameData;
import com.sylanix.ludo.main.data.PlayerData;
import com.sylanix.ludo.main.game.LudoGame;
import com.sylanix.ludo.main.utils.IGameEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One object serves as listener for engine events, sign-in results, the sound dialog, room
 * lifecycle, room status, incoming messages and reliable-send results, so all of these callbacks
 * share the fields below.
 */
@SuppressLint("NewApi")
public class PlayActivity extends AndroidApplication implements IGameEventListener, GameHelper.GameHelperListener,DialogInterface.OnClickListener,RoomUpdateListener,RoomStatusUpdateListener,RealTimeMessageReceivedListener,RealTimeMultiplayer.ReliableMessageSentCallback {
	
	/**
	 * Loaded once in onCreate; its close listener finishes the activity, so showing it is also the
	 * exit path.
	 */
	private InterstitialAd interstitialAd;
	
	private LudoGame ludoGame;
	/**
	 * Set in screenCreated to 100 divided by the screen size; multiplying converts pixel positions
	 * to screen percentages for sending, and dividing converts them back on receipt.
	 */
	private float widthRatio,heightRatio;
	
	private GameHelper gpgsHelper;
	private ApplicationData appData;
	
	/**
	 * Null until a room is created or joined, and reset to null after leaving, so a second leave
	 * call is skipped.
	 */
	private String roomId;
	/**
	 * Participant ids bound to each color in startOnlineMatch; a color left unassigned stays null
	 * and so never matches a disconnected id.
	 */
	private String yellowPlayerId,greenPlayerId,redPlayerId,bluePlayerId;
	/**
	 * Replaced as a whole on every room callback through updateRoom; sends go to every entry
	 * except the local participant.
	 */
	private ArrayList<Participant> onlineRoomParticipants;
	/**
	 * Set in onConnectedToRoom and required by startOnlineMatch to pick the local color, and by
	 * the send loop to skip the local player.
	 */
	private String myParticipantId;
	
	/**
	 * Read from the launch intent; also set to true when an online match starts and to false when
	 * no online mode was given.
	 */
	private boolean isOnlineMatch;
	/**
	 * Keeps the interstitial to one showing; once it has been shown, an exit finishes directly.
	 */
	private boolean hasInterstitialAdShown = false;
	/**
	 * Offline seat count built by startLudoGame from seats whose player type is not NONE, and
	 * passed to saveGameOverData at game over.
	 */
	private int totalPlayersInMatch = 0;
    
    // Request code used to invoke user interaction for getting opponents.
    final static int RC_INVITE_PLAYERS = 19993;
    
    // Request code used to invoke user interaction for handling invitations
    final static int RC_INVITATION_INBOX = 19994;
    
    // Request code for the waiting room UI
    final static int RC_WAITING_ROOM = 19992;
    
    // The data of each reliable message by its token, kept to resend it when its delivery fails.
    // The render thread sends and the main thread hears the outcome, so both hold the map's lock.
    private final Map<Integer, byte[]> sentData = new HashMap<Integer, byte[]>();
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The no-title feature has to be requested before setContentView, which Android refuses
		// afterwards, so the window is set up first.
		setActivityWindow();
		
		// The application object holds the shared game data and sign-in helper, so this activity
		// works on the same instances as the rest of the app.
		appData = (ApplicationData)getApplication();
		
		gpgsHelper = appData.gpgsHelper;
		// Registers this activity for sign-in results, so onSignInSucceeded and onSignInFailed
		// land here.
		gpgsHelper.setListener(this,this);
		
		isOnlineMatch = getIntent().getBooleanExtra("IS_ONLINE_GAME", false);
		
		//Core Engine Process
		ludoGame = new LudoGame(this,isOnlineMatch);
		// The engine works on the shared game data; startLudoGame and startOnlineMatch read and
		// fill its seats before starting.
		ludoGame.setGameData(appData.gameData);
		
		//Full ScreenRenderer
		RelativeLayout gameLayout = new RelativeLayout(this);
		
		//Core Game View
		gameLayout.addView(initializeForView(ludoGame));
		
		//AdMob
		createAdView(gameLayout);
		// Loading the interstitial now gives it the whole match to become ready before the player
		// exits.
		createInterstitial();
		
		//Activity
		setContentView(gameLayout);
		
		// Offline matches start later from screenCreated. Online ones start matchmaking here if
		// already signed in, otherwise after onSignInSucceeded. A missing ONLINE_GAMEMODE defaults
		// to -1, which playGameOnline treats as no mode and finishes.
		if(isOnlineMatch){
			if(gpgsHelper.isSignedIn())
				playGameOnline(getIntent().getIntExtra("ONLINE_GAMEMODE",-1));
			else
				askUserToLoginToGooglePlayServices();
		}
	}
	
	/**
	 * Anchors a smart banner to the bottom-right corner above the game view; the transparent
	 * background keeps the board visible around the ad.
	 */
	private void createAdView(RelativeLayout gameLayout) {
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	    adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

	    AdView adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		gameLayout.addView(adView,adParams);
		adView.setBackgroundColor(Color.TRANSPARENT);
	}
	
	/**
	 * The ad is requested immediately, but isLoaded is checked before every show, so an unfinished
	 * load just means no ad.
	 */
	private void createInterstitial() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		AdRequest adRequestInt = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequestInt);
		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				finish();
			}
			
		});
	}

	/**
	 * Hides the title bar and status bar; clearing FORCE_NOT_FULLSCREEN stops that flag from
	 * overriding FLAG_FULLSCREEN.
	 */
	private void setActivityWindow(){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags( 
			WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(
			WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); 
	}
	
	/**
	 * Login starts the helper's sign-in, whose outcome returns through onSignInSucceeded or
	 * onSignInFailed; Cancel only dismisses, leaving the game screen open with no match.
	 */
	private void askUserToLoginToGooglePlayServices(){
		AlertDialog alertDialog = new AlertDialog.Builder(PlayActivity.this).create();
	    alertDialog.setTitle("Google Play Game Services");
	    alertDialog.setMessage("Please Login into your Google Play Game Account to play online!");
	    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Login", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	        	gpgsHelper.beginUserInitiatedSignIn();
	        }
	    });
	    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Cancel", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {}
	    });
	    alertDialog.show();
	}
	
	/**
	 * Maps the launch mode to a flow: 0 auto-matches one opponent for two players, 1 auto-matches
	 * three for four players, 2 opens the invitation inbox, 3 lets the user pick one to three
	 * opponents, 4 accepts the invitation id passed in the intent, and -1 finishes. The two UIs
	 * report through onActivityResult and room operations through onRoomCreated or onJoinedRoom;
	 * any other value does nothing.
	 */
	private void playGameOnline(int gameMode){
		switch(gameMode){
		case 0:
			startQuickGame(1,1);
			break;
		case 1:
			startQuickGame(3,3);
			break;
		case 2:
			// show the invitation inbox
        	Intent intent = Games.Invitations.getInvitationInboxIntent(gpgsHelper.getApiClient());
            startActivityForResult(intent, RC_INVITATION_INBOX);
			break;
		case 3:
			Intent intentSelectOpponent = Games.RealTimeMultiplayer.getSelectOpponentsIntent(gpgsHelper.getApiClient(), 1, 3);
            startActivityForResult(intentSelectOpponent, RC_INVITE_PLAYERS);
			break;
		case 4:
			RoomConfig.Builder roomConfigBuilder = makeBasicRoomConfigBuilder();
        	roomConfigBuilder.setInvitationIdToAccept(getIntent().getStringExtra("ONLINE_INVITATION"));
        	Games.RealTimeMultiplayer.join(gpgsHelper.getApiClient(), roomConfigBuilder.build());
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			break;
		case -1:
			isOnlineMatch = false;
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * min and max count opponents, not the local player; for example (3,3) produces a four-player
	 * room. The third argument 0 sets no exclusive role bits.
	 */
	private void startQuickGame(int minPlayers,int maxPlayers) {
    	// auto-match criteria for the requested number of opponents
        Bundle am = RoomConfig.createAutoMatchCriteria(minPlayers, maxPlayers, 0);

        // build the room config:
        RoomConfig.Builder roomConfigBuilder = makeBasicRoomConfigBuilder();
        roomConfigBuilder.setAutoMatchCriteria(am);
        RoomConfig roomConfig = roomConfigBuilder.build();

        // create room:
        Games.RealTimeMultiplayer.create(gpgsHelper.getApiClient(), roomConfig);
        
        // prevent screen from sleeping during handshake
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
	
	/**
	 * Every room config sends incoming messages and status updates to this activity;
	 * RoomConfig.builder(this) already sets the room update listener.
	 */
	private RoomConfig.Builder makeBasicRoomConfigBuilder() {
        return RoomConfig.builder(this)
        		.setMessageReceivedListener(this)
                .setRoomStatusUpdateListener(this);
    }
	
    /**
     * Handles the results of the three Play Games screens this activity starts, told apart by
     * request code; other codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        if (requestCode == RC_INVITE_PLAYERS) {
            // we got the result from the "select players" UI -- ready to create the room!
            if (responseCode != Activity.RESULT_OK) {
                // user canceled
                Log.d("GPGSC", "RC_INVITE_PLAYERS: FAIL");
                // Canceling the opponent picker only returns, leaving the activity open with no
                // room.
                return;
            }else{
	            // get the invitee list
	            final ArrayList<String> invitees = data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);
	            
	            // get auto-match criteria
	            Bundle autoMatchCriteria = null;
	            int minAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
	            int maxAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);
	            // A minimum of 0 means no auto-match slots were asked for, so only the invitees
	            // fill the room; for example min 1 and max 1 add one random opponent to the
	            // invitees.
	            if (minAutoMatchPlayers > 0) {
	                autoMatchCriteria = RoomConfig.createAutoMatchCriteria(
	                        minAutoMatchPlayers, maxAutoMatchPlayers, 0);
	            } else {
	                autoMatchCriteria = null;
	            }
	
	            // create the room
	            RoomConfig.Builder roomConfigBuilder = makeBasicRoomConfigBuilder();
	            roomConfigBuilder.addPlayersToInvite(invitees);
	            if (autoMatchCriteria != null) {
	                roomConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
	            }
	            RoomConfig roomConfig = roomConfigBuilder.build();
	            Games.RealTimeMultiplayer.create(gpgsHelper.getApiClient(), roomConfig);
	
	            // prevent screen from sleeping during handshake
	            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	            
	            Log.d("GPGSC", "RC_INVITE_PLAYERS PASS: Trying to create a room");
            }
        }else if(requestCode == RC_INVITATION_INBOX) {
            if (responseCode != Activity.RESULT_OK) {
            	Log.d("GPGSC", "RC_INVITATION_INBOX: FAIL");
            	// A canceled inbox leaves no room to join, so the screen-on flag set for the
            	// handshake is dropped and the activity exits through the ad.
            	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            	handleIntAdBeforeExit();
                return;
            }else{
            	Log.d("GPGSC", "RC_INVITATION_INBOX: PASS");
	            Bundle extras = data.getExtras();         
	            // The inbox result carries the chosen Invitation, whose id is all that join needs.
	            Invitation invitation = extras.getParcelable(Multiplayer.EXTRA_INVITATION);
	            
	            RoomConfig roomConfig = makeBasicRoomConfigBuilder()
	            		// get the invitation ID
	            		.setInvitationIdToAccept(invitation.getInvitationId())
	            		.build();
	            // accept invitation
	            Games.RealTimeMultiplayer.join(gpgsHelper.getApiClient(), roomConfig);
	            
	            // prevent screen from sleeping during handshake
	            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }else if(requestCode == RC_WAITING_ROOM){
        	if (responseCode != Activity.RESULT_OK) {
                // Waiting room was dismissed: stop keeping the screen on, leave the room and exit.
                Log.d("GPGSC", "RC_WAITING_ROOM: FAIL");
            	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            	handleUserExit();
                return;
            }else{
            	// No action is needed here: the match begins in onRoomConnected once every
            	// participant is connected.
            	Log.d("GPGSC", "RC_WAITING_ROOM: PASS");
            }
        }
    }
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		// After game over, back exits and leaves any room; during play the engine decides what
		// back does.
		if(ludoGame.isGameOver()){
			handleUserExit();
		}else{
			ludoGame.handleExitEvent();
		}
	}
	
	/**
	 * Online matches leave the room before the ad is shown, so the room is left even when the ad
	 * keeps the activity alive a little longer.
	 */
	private void handleUserExit(){
		if(isOnlineMatch)
			disconnectThePlayerFromOnlineRoom();
		
		handleIntAdBeforeExit();
	}
	
	/**
	 * Three outcomes: ad already shown, finish now; ad loaded, show it and let onAdClosed finish;
	 * ad not loaded, finish now.
	 */
	private void handleIntAdBeforeExit(){
		if(hasInterstitialAdShown)
		    finish();
		else{
			if(interstitialAd != null && interstitialAd.isLoaded()){
				interstitialAd.show();
				hasInterstitialAdShown = true;
			}else
				finish();
		}
	}
	
	/**
	 * leave reports through onLeftRoom, which only logs. An exception from leave is logged and
	 * swallowed so the exit still goes ahead, and roomId is cleared in every case.
	 */
	private void disconnectThePlayerFromOnlineRoom(){
		if(roomId != null)
			try{
				Games.RealTimeMultiplayer.leave(gpgsHelper.getApiClient(), this, roomId);
			}catch(Exception e){
				Log.e("GPGSC","LEAVE_ROOM",e);
			}
		roomId = null;
	}
	
	/**
	 * Called by the engine once its screen size is known. Example: width 800 gives 0.125, so x =
	 * 400 is sent as 50; a 1280-wide receiver has ratio 0.078125, and 50 / 0.078125 = 640, the
	 * same relative spot. Offline games start now; online ones wait for onRoomConnected.
	 */
	@Override
	public void screenCreated(){
		// positions are exchanged online as percentages of the screen size
		widthRatio = 100f/ludoGame.screenWidth;
		heightRatio = 100f/ludoGame.screenHeight;
		
		if(!isOnlineMatch)
			startLudoGame();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the sound dialog uses this listener. Item 0 is "Turn Off" and item 1 is "Turn On",
		// so only the second choice enables sound.
		appData.gameData.isSoundEnabled = which == 1;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.appcontextmenu, menu);
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item, unknown ids included, is reported as handled by returning true.
		switch (item.getItemId()) {
	        case R.id.soundOption:
	            AlertDialog.Builder builder = new AlertDialog.Builder(PlayActivity.this);
	            builder.setTitle("Set Sound Mode");
	            String soundOptions[] = {"Turn Off","Turn On"};
	            // The chosen index goes to onClick above, which stores it in the shared game data.
	            builder.setItems(soundOptions, this);
	        	
	        	AlertDialog dialog = builder.create();
	        	dialog.show();
	            return true;
	        case R.id.moreMenu:
	        	Intent intent = new Intent(Intent.ACTION_VIEW);
            	intent.setData(Uri.parse("market://search?q=pub:ExamplePublisher"));
            	startActivity(intent);
	            return true;            
	        default:
	            return true;
	    }
	}

	@Override
	public void appPressed(int appIndex) {
		// Engine callbacks may arrive on the render thread, so the store intent is started on the
		// UI thread. Indexes 0 to 4 each pick a listing; any other index starts an ACTION_VIEW
		// intent with no data.
		runOnUiThread(
			new Runnable(){
			   @Override
			   public void run() {
				   Intent intent = new Intent(Intent.ACTION_VIEW);
				   switch (appIndex) {
				case 0:
					intent.setData(Uri.parse("market://details?id=com.innovativegames.Gameknockdown"));
					break;
				case 1:
					intent.setData(Uri.parse("market://details?id=com.mobirix.gameplaymaze"));
					break;
				case 2:
					intent.setData(Uri.parse("market://details?id=com.jrzheng.supervpnpro"));
					break;
				case 3:
					intent.setData(Uri.parse("market://details?id=com.dimcoms.checkerspro"));
					break;
				case 4:
					intent.setData(Uri.parse("market://details?id=com.jetstartgames.chesspro"));
					break;
				default:
					break;
				}
				   
				 startActivity(intent);
			   }
			});
	}

	@Override
	public void exitPressed() {
		// The sign-in failure dialog's Exit button also calls this; it is already on the UI thread
		// then, and the posted exit simply runs after the click returns.
		runOnUiThread(
				new Runnable(){
				   @Override
				   public void run() {
					   handleUserExit();
				   }
				});
	}
	
	@Override
	public void scoreUpdated(GameData gameData) {
		// Offline progress is saved on every score change; online matches persist nothing here.
		if(!isOnlineMatch)
			appData.saveGameData();
	}

	@Override
	public void playerHasWon(int totalOpponentsLeft) {
		Log.d("GPGSC","playerHasWon invoked with " + totalOpponentsLeft);
		// Passes the number of opponents still in play to saveTotalWinsData, then pushes the
		// updated total to the leaderboard and achievements.
		appData.saveTotalWinsData(totalOpponentsLeft);
		setGPGSScore();
	}

	@Override
	public void gameOver(GameData gameData,boolean isNetworkProblem) {
		// On a network failure, a dialog appears and its Ok shows the ad. Otherwise online matches
		// leave the room, while offline ones save the result with the seat count from
		// startLudoGame and submit scores before the ad. Unlike handleIntAdBeforeExit, this path
		// never calls finish, so without a loaded ad the activity stays until back is pressed.
		if(isNetworkProblem){
			AlertDialog alertDialog = new AlertDialog.Builder(PlayActivity.this).create();
		    alertDialog.setTitle("Online Game Terminated");
		    alertDialog.setMessage("Your oppenent(s) got disconnected from the online match, please start again with proper connectivity!");
		    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		            showInterstitialAd();
		        }
		    });
		    alertDialog.show();
		}else{
			if(isOnlineMatch)
				disconnectThePlayerFromOnlineRoom();
			else{
				appData.saveGameOverData(totalPlayersInMatch);
				setGPGSScore();
			}
			
			showInterstitialAd();
		}
	}
	
	/**
	 * Runs on the UI thread because gameOver may be called from the render thread. Marking the ad
	 * as shown makes a later exit finish directly.
	 */
	private void showInterstitialAd(){
		runOnUiThread(
				new Runnable(){
				   @Override
				   public void run() {
					   if(interstitialAd != null && interstitialAd.isLoaded()){
							interstitialAd.show();
							hasInterstitialAdShown = true;
						}
				   }
		});
	}
	
	/**
	 * Only when signed in: submits the running win total from the game data and adds one step to
	 * each of five incremental achievements.
	 */
	private void setGPGSScore(){
		if(gpgsHelper.isSignedIn()){
			Games.Leaderboards.submitScore(gpgsHelper.getApiClient(), getString(R.string.leaderboard_main), appData.gameData.totalWinsSoFar);
            
            Games.Achievements.increment(gpgsHelper.getApiClient(), getString(R.string.achievement_one),1);
            Games.Achievements.increment(gpgsHelper.getApiClient(), getString(R.string.achievement_two),1);
            Games.Achievements.increment(gpgsHelper.getApiClient(), getString(R.string.achievement_three),1);
            Games.Achievements.increment(gpgsHelper.getApiClient(), getString(R.string.achievement_four),1);
            Games.Achievements.increment(gpgsHelper.getApiClient(), getString(R.string.achievement_five),1);
		}
	}
	
	@Override
	public void sendDiceThrownData(int result, float startPointX,float startPointY, float endPointX, float endPointY) {
		// Builds "0~result~x1~y1~x2~y2" with positions given as screen percentages. For example, a
		// 4 thrown from (400,300) on an 800x600 screen starts with "0~4~50.0~50.0".
		byte[] byteData = (
			"0~" + 
			result + "~" + 
			startPointX*widthRatio + "~" + 
			startPointY*heightRatio + "~" + 
			endPointX*widthRatio + "~" + 
			endPointY*heightRatio).getBytes();
		
		sendDataToAllParticipants(byteData);
	}
	
	@Override
	public void sendCoinChoosenData(int coinIndex) {
		// Type 1 message, for example "1~2" for the coin at index 2.
		byte[] byteData = ("1~" + coinIndex).getBytes();
		
		sendDataToAllParticipants(byteData);
	}
	
	/**
	 * Relies on onlineRoomParticipants and myParticipantId set by room callbacks, so it serves
	 * online matches only.
	 */
	private void sendDataToAllParticipants(byte[] byteData) {
		for(Participant participant: onlineRoomParticipants){
        	if(!participant.getParticipantId().equals(myParticipantId))
        		sendDataToAParticipant(participant.getParticipantId(),byteData);
        }
	}
	
	/**
	 * The token returned by the send keys the stored bytes, so onRealTimeMessageSent can find them
	 * for a resend. The put happens under the same lock the callback takes.
	 */
	private void sendDataToAParticipant(String participantId,byte[] byteData) {
		synchronized(sentData){
			sentData.put(Games.RealTimeMultiplayer.sendReliableMessage(gpgsHelper.getApiClient(),this,byteData,roomId,participantId), byteData);
		}
	}
	
	/**
	 * Sorting the ids gives every device the same order, so all agree on colors without exchanging
	 * them. Two players get green and blue; three get green, red and blue; any other count is
	 * handled as four, with yellow last. Unused colors become NOT_PLAYING seats with empty names,
	 * and the local color comes from matching myParticipantId.
	 */
	private void startOnlineMatch(Room room){
		ArrayList<String> participants = room.getParticipantIds();
		
		Collections.sort(participants);
		// every device starts the match on green, the first of the sorted participants
		appData.gameData.whoIsTurnNow = GameData.CoinType.GREEN;
		
		Log.d("GPGSC","startOnlineMatch with total of " + participants.size() + " participants");
		
		if(participants.size() == 2){
        	greenPlayerId = participants.get(0);
        	appData.gameData.greenPlayerData = createPlayerData(
        			room.getParticipant(participants.get(0)).getDisplayName(),
        			GameData.CoinType.GREEN,
        			GamePlayer.PlayerStage.PLAYING);
        	
        	appData.gameData.redPlayerData = createPlayerData(
        			"",
        			GameData.CoinType.RED,
        			GamePlayer.PlayerStage.NOT_PLAYING);
    		
    		bluePlayerId = participants.get(1);
        	appData.gameData.bluePlayerData = createPlayerData(
        			room.getParticipant(participants.get(1)).getDisplayName(),
        			GameData.CoinType.BLUE,
        			GamePlayer.PlayerStage.PLAYING);
        	
        	appData.gameData.yellowPlayerData = createPlayerData(
        			"",
        			GameData.CoinType.YELLOW,
        			GamePlayer.PlayerStage.NOT_PLAYING);
        	
        	ludoGame.startGame();
        	isOnlineMatch = true;
        	
        	if(myParticipantId.equals(participants.get(0)))
        		ludoGame.setThisPlayer(GameData.CoinType.GREEN);
        	else
        		ludoGame.setThisPlayer(GameData.CoinType.BLUE);
        	
        }else if(participants.size() == 3){
        	greenPlayerId = participants.get(0);
        	appData.gameData.greenPlayerData = createPlayerData(
        			room.getParticipant(participants.get(0)).getDisplayName(),
        			GameData.CoinType.GREEN,
        			GamePlayer.PlayerStage.PLAYING);
            
            redPlayerId = participants.get(1);
        	appData.gameData.redPlayerData = createPlayerData(
        			room.getParticipant(participants.get(1)).getDisplayName(),
        			GameData.CoinType.RED,
        			GamePlayer.PlayerStage.PLAYING);
    		
    		bluePlayerId = participants.get(2);
        	appData.gameData.bluePlayerData = createPlayerData(
        			room.getParticipant(participants.get(2)).getDisplayName(),
        			GameData.CoinType.BLUE,
        			GamePlayer.PlayerStage.PLAYING);
        	
        	appData.gameData.yellowPlayerData = createPlayerData(
        			"",
        			GameData.CoinType.YELLOW,
        			GamePlayer.PlayerStage.NOT_PLAYING);
        	
        	ludoGame.startGame();
        	isOnlineMatch = true;
        	
        	if(myParticipantId.equals(participants.get(0)))
        		ludoGame.setThisPlayer(GameData.CoinType.GREEN);
        	else if(myParticipantId.equals(participants.get(1)))
        		ludoGame.setThisPlayer(GameData.CoinType.RED);
        	else
        		ludoGame.setThisPlayer(GameData.CoinType.BLUE);
        	
        }else{
        	greenPlayerId = participants.get(0);
        	appData.gameData.greenPlayerData = createPlayerData(
        			room.getParticipant(participants.get(0)).getDisplayName(),
        			GameData.CoinType.GREEN,
        			GamePlayer.PlayerStage.PLAYING);
            
            redPlayerId = participants.get(1);
        	appData.gameData.redPlayerData = createPlayerData(
        			room.getParticipant(participants.get(1)).getDisplayName(),
        			GameData.CoinType.RED,
        			GamePlayer.PlayerStage.PLAYING);
    		
    		bluePlayerId = participants.get(2);
        	appData.gameData.bluePlayerData = createPlayerData(
        			room.getParticipant(participants.get(2)).getDisplayName(),
        			GameData.CoinType.BLUE,
        			GamePlayer.PlayerStage.PLAYING);
        	
        	yellowPlayerId = participants.get(3);
        	appData.gameData.yellowPlayerData = createPlayerData(
        			room.getParticipant(participants.get(3)).getDisplayName(),
        			GameData.CoinType.YELLOW,
        			GamePlayer.PlayerStage.PLAYING);
        	
        	ludoGame.startGame();
        	isOnlineMatch = true;

            if(myParticipantId.equals(participants.get(0)))
        		ludoGame.setThisPlayer(GameData.CoinType.GREEN);
        	else if(myParticipantId.equals(participants.get(1)))
        		ludoGame.setThisPlayer(GameData.CoinType.RED);
        	else if(myParticipantId.equals(participants.get(2)))
        		ludoGame.setThisPlayer(GameData.CoinType.BLUE);
        	else
        		ludoGame.setThisPlayer(GameData.CoinType.YELLOW);
        	
        }
	}
	
	/**
	 * Names longer than 12 characters are cut to the first 11 plus "..", so a 15-character name
	 * becomes 13 characters. Every seat is of USER type with all four coins at index 0.
	 */
	private PlayerData createPlayerData(String name, GameData.CoinType type, GamePlayer.PlayerStage stage){
		PlayerData data = new PlayerData();
		if(name.length() > 12)
			data.playerName = name.substring(0, 11) + "..";
		else
			data.playerName = name;
		data.coinType = type;
		data.playerType = GamePlayer.PlayerType.USER;
		data.playerStage = stage;
		data.coin1Index = 0;
		data.coin2Index = 0;
		data.coin3Index = 0;
		data.coin4Index = 0;
		
		return data;
	}
	
	/**
	 * Counts occupied seats into totalPlayersInMatch, which starts at 0, before the engine starts;
	 * gameOver later passes that count to saveGameOverData.
	 */
	private void startLudoGame(){
		
		countTotalPlayers(appData.gameData.greenPlayerData.playerType);
		countTotalPlayers(appData.gameData.bluePlayerData.playerType);
		countTotalPlayers(appData.gameData.redPlayerData.playerType);
		countTotalPlayers(appData.gameData.yellowPlayerData.playerType);
		
		ludoGame.startGame();
	}
	
	/**
	 * For example, seats typed USER, USER, NONE, NONE add 2.
	 */
	private void countTotalPlayers(GamePlayer.PlayerType playerType){
		if(playerType != GamePlayer.PlayerType.NONE)
			totalPlayersInMatch ++;
	}
	
	/**
	 * Every room callback calls this, so sends and resends use the latest participant list and
	 * connection states.
	 */
	private void updateRoom(Room room) {
		onlineRoomParticipants = room.getParticipants();
		roomId = room.getRoomId();
    }

	/**
	 * Only online launches need sign-in; offline failures are ignored. Try Again restarts sign-in,
	 * and Exit goes through exitPressed, which leaves any room and shows the ad.
	 */
	@Override
	public void onSignInFailed() {
		if(isOnlineMatch){
			AlertDialog alertDialog = new AlertDialog.Builder(PlayActivity.this).create();
			alertDialog.setTitle("Login Failed");
			alertDialog.setMessage("We are not able to connect to Google Play Services, please try again after ensuring a proper network connection!");
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Try Again",new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		        	gpgsHelper.beginUserInitiatedSignIn();
		        }
		    });
			alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,"Exit",new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		        	exitPressed();
		        }
		    });
		    alertDialog.show();
		}
		
	}

	/**
	 * Also covers sign-in started from the login dialog, resuming the mode the launch intent asked
	 * for.
	 */
	@Override
	public void onSignInSucceeded() {
		if(isOnlineMatch)
			playGameOnline(getIntent().getIntExtra("ONLINE_GAMEMODE", -1));
	}

	@Override
	public void onJoinedRoom(int statusCode, Room room) {
		// A failed operation brings no room.
		Log.d("GPGSC","onJoinedRoom [" + statusCode + "][" + (room == null ? null : room.getRoomId()) + "]");
		
		// No handshake follows a failure, so the screen no longer needs to stay on.
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            return;
        }
		
		updateRoom(room);
		
		// Integer.MAX_VALUE as the minimum to start means the waiting room closes only when every
		// participant has connected or the user dismisses it.
		Intent intent = Games.RealTimeMultiplayer.getWaitingRoomIntent(gpgsHelper.getApiClient(), room, Integer.MAX_VALUE);
        startActivityForResult(intent, RC_WAITING_ROOM);
	}

	@Override
	public void onLeftRoom(int statusCode, String roomId) {
		// Leaving needs no follow-up here: roomId was already cleared by
		// disconnectThePlayerFromOnlineRoom.
		Log.d("GPGSC","onLeftRoom [" + statusCode + "][" + roomId + "]");		
	}

	/**
	 * Fires once all participants are connected; this is where an online match begins. It relies
	 * on myParticipantId having been set by onConnectedToRoom.
	 */
	@Override
	public void onRoomConnected(int statusCode, Room room) {
		// A failed operation brings no room.
		Log.d("GPGSC","onRoomConnected [" + statusCode + "][" + (room == null ? null : room.getRoomId()) + "]");
		
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            return;
        }
		
		updateRoom(room);
		
		startOnlineMatch(room);
	}

	/**
	 * A created room goes through the same waiting-room step as a joined one.
	 */
	@Override
	public void onRoomCreated(int statusCode, Room room) {
		// A failed operation brings no room.
		Log.d("GPGSC","onRoomCreated [" + statusCode + "][" + (room == null ? null : room.getRoomId()) + "]");
		
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            return;
        }
		
		updateRoom(room);
		
		Intent intent = Games.RealTimeMultiplayer.getWaitingRoomIntent(gpgsHelper.getApiClient(), room, Integer.MAX_VALUE);
        startActivityForResult(intent, RC_WAITING_ROOM);
	}

	@Override
	public void onConnectedToRoom(Room room) {
		Log.d("GPGSC","onConnectedToRoom: " + room.getRoomId());
		
		updateRoom(room);
		
		// Maps the signed-in player to this room's participant id, which startOnlineMatch uses for
		// the local color and the send loop skips.
		myParticipantId = room.getParticipantId(Games.Players.getCurrentPlayerId(gpgsHelper.getApiClient()));
	}

	@Override
	public void onDisconnectedFromRoom(Room room) {
		Log.d("GPGSC","onDisconnectedFromRoom: " + room.getRoomId());
		
		updateRoom(room);
	}

	@Override
	public void onP2PConnected(String participantId) {
		Log.d("GPGSC","onP2PConnected: " + participantId);
	}

	@Override
	public void onP2PDisconnected(String participantId) {
		Log.d("GPGSC","onP2PDisconnected: " + participantId);
	}

	@Override
	public void onPeerDeclined(Room room, List<String> participantIds) {
		Log.d("GPGSC","onPeerDeclined [" + room.getRoomId() + "][" + participantIds + "]");
		
		updateRoom(room);
	}

	@Override
	public void onPeerInvitedToRoom(Room room, List<String> participantIds) {
		Log.d("GPGSC","onPeerInvitedToRoom [" + room.getRoomId() + "][" + participantIds + "]");
		
		updateRoom(room);
	}

	@Override
	public void onPeerJoined(Room room, List<String> participantIds) {
		Log.d("GPGSC","onPeerJoined [" + room.getRoomId() + "][" + participantIds + "]");
		
		updateRoom(room);
	}

	@Override
	public void onPeerLeft(Room room, List<String> participantIds) {
		Log.d("GPGSC","onPeerLeft [" + room.getRoomId() + "][" + participantIds + "]");
		
		updateRoom(room);
	}

	@Override
	public void onPeersConnected(Room room, List<String> participantIds) {
		Log.d("GPGSC","onPeersConnected [" + room.getRoomId() + "][" + participantIds + "]");
		
		updateRoom(room);
	}

	@Override
	public void onPeersDisconnected(Room room, List<String> participantIds) {
		Log.d("GPGSC","onPeersDisconnected [" + room.getRoomId() + "][" + participantIds + "]");
		
		// Each disconnected id is matched to its color and reported to the engine. Ids matching no
		// color, including unused seats whose ids stay null, are ignored.
		updateRoom(room);
		
		for(String disconnectedId: participantIds){
			if(disconnectedId.equals(yellowPlayerId))
				ludoGame.playerDisconnectionDataReceived(GameData.CoinType.YELLOW);
			else if(disconnectedId.equals(greenPlayerId))
				ludoGame.playerDisconnectionDataReceived(GameData.CoinType.GREEN);
			else if(disconnectedId.equals(redPlayerId))
				ludoGame.playerDisconnectionDataReceived(GameData.CoinType.RED);
			else if(disconnectedId.equals(bluePlayerId))
				ludoGame.playerDisconnectionDataReceived(GameData.CoinType.BLUE);
		}
	}

	@Override
	public void onRoomAutoMatching(Room room) {
		Log.d("GPGSC","onRoomAutoMatching: " + room.getRoomId());
		
		updateRoom(room);
	}

	@Override
	public void onRoomConnecting(Room room) {
		Log.d("GPGSC","onRoomConnecting: " + room.getRoomId());
		
		updateRoom(room);
	}

	@Override
	public void onRealTimeMessageReceived(RealTimeMessage message) {
		// The bytes are decoded with the platform default charset, matching the sender's getBytes.
		String msg = new String(message.getMessageData());
		
		Log.d("GPGSC","onRealTimeMessageReceived: " + msg);
		
		// messages are '~' separated: type 0 is a dice throw, type 1 a chosen coin
		String data[] = msg.split("~");
		
		// Wrong field counts and non-finite positions are logged and dropped, and unknown types
		// fall through the switch untouched. A NumberFormatException from any field is logged
		// instead of propagating.
		try{
			int dataType = Integer.parseInt(data[0]);
			switch(dataType){
			case 0:
				if(data.length != 6){
					Log.e("GPGSC","onRealTimeMessageReceived: unexpected dice data length " + data.length);
					break;
				}
				int diceResult = Integer.parseInt(data[1]);
				float startX = Float.parseFloat(data[2]);
				float startY = Float.parseFloat(data[3]);
				float endX = Float.parseFloat(data[4]);
				float endY = Float.parseFloat(data[5]);
				if(!isFinite(startX) || !isFinite(startY) || !isFinite(endX) || !isFinite(endY)){
					Log.e("GPGSC","onRealTimeMessageReceived: invalid dice positions");
					break;
				}
				// Dividing the received percentages by the local ratios gives local pixels, so the
				// dice path matches the sender's board.
				ludoGame.diceThrownDataReceived(
	    			diceResult,
	    			startX/widthRatio,
	    			startY/heightRatio,
	    			endX/widthRatio,
	    			endY/heightRatio);
				break;
			case 1:
				if(data.length != 2){
					Log.e("GPGSC","onRealTimeMessageReceived: unexpected coin data length " + data.length);
					break;
				}
				ludoGame.coinChoosenDataReceived(Integer.parseInt(data[1]));
				break;
			}
		}catch(NumberFormatException e){
			Log.e("GPGSC","onRealTimeMessageReceived: malformed message",e);
		}
	}
	
	/**
	 * Float.parseFloat accepts text such as "NaN" or "Infinity", so these values are rejected
	 * separately before they reach the engine.
	 */
	private static boolean isFinite(float value){
		return !Float.isNaN(value) && !Float.isInfinite(value);
	}

	@Override
	public void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId) {
		// The token entry is removed on every outcome, so the map holds only sends still awaiting
		// a result.
		byte[] sentBytes;
		synchronized(sentData){
			sentBytes = sentData.remove(tokenId);
		}
		switch(statusCode){
		case GamesStatusCodes.STATUS_OK:
			Log.d("GPGSC","Message Sent Status [" + recipientParticipantId + "]: OK");
			break;
		// On failure the same bytes are resent, under a new token, to that participant if it is
		// still connected; otherwise the message is dropped. NOT_JOINED and any other status only
		// log.
		case GamesStatusCodes.STATUS_REAL_TIME_MESSAGE_SEND_FAILED:
			Log.d("GPGSC","Message Sent Status [" + recipientParticipantId + "]: FAILED");
			
			for(Participant participant: onlineRoomParticipants){
	        	if(participant.getParticipantId().equals(recipientParticipantId)){
	        		if(participant.isConnectedToRoom()){
	        			Log.d("GPGSC","Participant [" + participant.getDisplayName() + "] identified and connected to the room");
	        			sendDataToAParticipant(recipientParticipantId,sentBytes);
	        		}else{
	        			Log.d("GPGSC","Participant [" + participant.getDisplayName() + "] identified but not connected to the room");
	        		}
	        	}
	        }
			break;
		case GamesStatusCodes.STATUS_REAL_TIME_ROOM_NOT_JOINED:
			Log.d("GPGSC","Message Sent Status [" + recipientParticipantId + "]: NOT JOINED");
			break;
				
		}
		
	}
	
}
