/*
 * Lets the player set up an offline board game or switch to online mode, then starts PlayActivity.
 * onCreate loads the shared ApplicationData, routes every button to onClick(View), and shows a
 * rating prompt that leads on to a prompt to resume an unfinished game. Each option button edits
 * appData.gameData in place and relabels itself; the play button copies names from the button
 * labels, resets coins and seats, and then launches. Online mode swaps the labels and rules,
 * saving the offline ones in fields and in offlineGameData so turnOffOnlineMode can restore them.
 * Online starts need a Play Games sign-in, and the sign-in callbacks finish a launch the user
 * asked for.
 */
package com.sylanix.apps.Gameludoorgv7;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.sylanix.apps.Gameludoorgv7.gpgs.GameHelper;
import com.sylanix.ludo.main.actors.GamePlayer;
import com.sylanix.ludo.main.data.GameData;
import com.sylanix.ludo.main.data.PlayerData;

/*
  This activity acts a launching activity from where the user starts the game
 */
public class LaunchActivity extends Activity implements GameHelper.GameHelperListener, View.OnClickListener, DialogInterface.OnClickListener {

    /**
     * Created once by initGameHelper and also stored on ApplicationData in onCreate, so code that
     * holds appData reaches this same helper.
     */
    protected GameHelper gpgsHelper;
    private ApplicationData appData;
    /**
     * In online mode it is also sent as ONLINE_GAMEMODE. There, green (0) is the 2-player quick
     * match, red (1) the 4-player quick match, blue (2) pending invitations and yellow (3)
     * inviting players. The value 4 is set only by handleInvitation.
     */
    private int whichPlayerButtonPressed = 0; //values 0/1/2/3 - green/red/blue/yellow - 4 for invitations

    //responsible to get the text entered by the User when the human player option is selected.
    private EditText playerTextView;
    /**
     * True from turnOnOnlineMode until turnOffOnlineMode. It decides what the player buttons, the
     * exit button, Back and the online button do.
     */
    private boolean isPlayerOnGPGSOnlineMode;
    /**
     * These four fields hold the labels the player buttons showed when online mode was entered,
     * and turnOffOnlineMode writes them back. They stay null until turnOnOnlineMode first runs.
     */
    private String yellowPlayerText;
    private String redPlayerText;
    private String greenPlayerText;
    private String bluePlayerText;
    /**
     * Set only when the user taps Login in the sign-in prompt. The sign-in callbacks show the
     * failure alert, or launch an online game, only when it is set, and they or the invitation
     * dialog clear it again.
     */
    private boolean hasPlayerInitiatedGPGSLogin;
    /**
     * True only while the resume prompt is open. onClick(DialogInterface, int) uses it to tell
     * that prompt apart from the name prompt.
     */
    private boolean isLastPlayedGameLeftOptionShowing;
    // The offline choices and seats that online mode puts aside; turnOffOnlineMode gives them back.
    private final GameData offlineGameData = new GameData();
    /**
     * Request codes for the leaderboard and achievements screens. onActivityResult forwards every
     * result to gpgsHelper, whatever its code.
     */
    private final static int REQUEST_LEADERBOARD = 9005;
    private final static int REQUEST_ACHIEVEMENT = 9006;

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The layout must be set before createAdView and the findViewById calls below, because
        // until then those lookups find no views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_launch);

        // The banner is added inside the container with this id.
        createAdView(findViewById(R.id.adMobBannerBoard));
        // A fresh instance has no helper, so it is built and set up here. This has to happen
        // before onStart calls gpgsHelper.onStart.
        if (gpgsHelper == null)
            initGameHelper();
        gpgsHelper.setup(this);

        // The game data lives on the Application object, so it outlives this activity and is the
        // same instance every activity of the app gets from getApplication.
        appData = (ApplicationData) getApplication();
        appData.gpgsHelper = gpgsHelper;
        // Loaded before any prompt or click handler reads appData.gameData.
        appData.loadGameData();

        //initialize buttons
        findViewById(R.id.playButton).setOnClickListener(this);
        findViewById(R.id.exitButton).setOnClickListener(this);
        findViewById(R.id.leaderboardBtn).setOnClickListener(this);
        findViewById(R.id.achievementsBtn).setOnClickListener(this);
        findViewById(R.id.onlineBtn).setOnClickListener(this);
        findViewById(R.id.magicOneBtn).setOnClickListener(this);
        findViewById(R.id.magicTwoBtn).setOnClickListener(this);
        findViewById(R.id.magicThreeBtn).setOnClickListener(this);
        findViewById(R.id.magicFourBtn).setOnClickListener(this);
        findViewById(R.id.magicFiveBtn).setOnClickListener(this);
        findViewById(R.id.magicSixBtn).setOnClickListener(this);
        findViewById(R.id.playerYellowBtn).setOnClickListener(this);
        findViewById(R.id.playerRedBtn).setOnClickListener(this);
        findViewById(R.id.playerGreenBtn).setOnClickListener(this);
        findViewById(R.id.playerBlueBtn).setOnClickListener(this);
        findViewById(R.id.diceRollEffectBtn).setOnClickListener(this);
        findViewById(R.id.realDiceBtn).setOnClickListener(this);
        findViewById(R.id.soundMuteOnOffBtn).setOnClickListener(this);
        findViewById(R.id.boardType).setOnClickListener(this);
        findViewById(R.id.multiColorDice).setOnClickListener(this);
        findViewById(R.id.askUserForCoinCut).setOnClickListener(this);
        findViewById(R.id.askUserForMagicNo).setOnClickListener(this);
        findViewById(R.id.askUserForDiceThrow).setOnClickListener(this);
        findViewById(R.id.rateUsButton).setOnClickListener(this);
        findViewById(R.id.mailUsButton).setOnClickListener(this);
        findViewById(R.id.snlButton).setOnClickListener(this);

        // Cleared before either prompt can open, so dialog clicks go to the name-entry branch
        // until the resume prompt actually shows.
        isLastPlayedGameLeftOptionShowing = false;
        // Only one prompt opens first. Every answer to the rating prompt, and cancelling it, leads
        // on to checkAndShowLastPlayedPopup, so the resume question is still asked afterwards.
        if(appData.canRatingNowShown())
            showRateNowPopup();
        else
            checkAndShowLastPlayedPopup();
    }

    /*
    Message asking for user rating. Click on the Rate Now Button will take him to Google Play Store to
    rate our app.
     */
    private void showRateNowPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Please help us to improve!");
        builder.setMessage("Like the Game? Please take a moment to rate the game and leave your valuable comments!");
        builder.setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                startActivity(intent);
                // The user is marked as rated as soon as the store page is opened. The app cannot
                // see whether a rating is actually left.
                appData.setUserRated();
                checkAndShowLastPlayedPopup();
            }
        });
        builder.setNeutralButton("Remind Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // Only the total played count is reset here; neither setUserRated nor
                // setUserDenied is called.
                appData.resetTotalTimesPlayed();
                checkAndShowLastPlayedPopup();
            }
        });
        builder.setNegativeButton("Not Interested", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                appData.setUserDenied();
                checkAndShowLastPlayedPopup();
            }
        });
        // Back or a tap outside the dialog still leads on to the resume check, so no path skips
        // it.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {
                checkAndShowLastPlayedPopup();
            }
        });
        builder.create().show();
    }

    /*
    Message asking if the player want to proceed with the last unfinished game. If yes then
    the Previous game is continued, else it is reset and new game is started.
     */
    private void checkAndShowLastPlayedPopup() {
        // When no game is pending, the stored game data is reset at once and no question is asked.
        if(appData.checkIfLastPlayedPending()) {
            isLastPlayedGameLeftOptionShowing = true;
            AlertDialog.Builder alert = new AlertDialog.Builder(
                    LaunchActivity.this);
            alert.setTitle("Do you want to continue from last unfinished game?");
            // Both buttons call this activity's onClick(DialogInterface, int), which uses
            // isLastPlayedGameLeftOptionShowing to recognise this prompt.
            alert.setPositiveButton("OK", this);
            alert.setNegativeButton("Cancel", this);
            // Back or a tap outside answers as Cancel does, so no answer is left pending.
            alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(final DialogInterface dialog) {
                    LaunchActivity.this.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        }
        else
            appData.resetGameData();
    }

    /*
    adds banner advertisement to the place mentioned in the xml id "adMobBannerBoard"
     */
    private void createAdView(final LinearLayout gameLayout) {
        final AdView adView = new AdView(this);
        // SMART_BANNER lets the ad SDK size the banner to the screen width.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        gameLayout.addView(adView);
        adView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Returns the existing helper when there is one and creates it, with the games client, only on
     * the first call.
     */
    public GameHelper initGameHelper() {
        if (gpgsHelper == null)
            gpgsHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
        return gpgsHelper;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onCreate always runs before onStart, so the helper already exists and is set up here.
        gpgsHelper.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
        gpgsHelper.onActivityResult(request, response, data);
    }

    @Override
    public void onBackPressed() {
        // In online mode, Back leaves online mode instead of closing the screen; a second Back
        // then closes it.
        if(isPlayerOnGPGSOnlineMode)
            turnOffOnlineMode();
        else
            super.onBackPressed();
    }

    /*
     * (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // One listener serves two dialogs: the last-game prompt and the player-name prompt. The
        // flag is set only while the last-game prompt is up, so it decides which branch runs. It
        // is cleared before anything else so that later clicks fall through to the name-entry
        // branch.
        if(isLastPlayedGameLeftOptionShowing) {
            isLastPlayedGameLeftOptionShowing = false;
            // Cancel, and Back through the prompt's cancel listener, reach the else branch, which
            // throws the stored game away.
            if (DialogInterface.BUTTON_POSITIVE == which) {
                // The launch screen is first brought in line with the restored game data, so it
                // shows the resumed game's settings when the user comes back. Board types 0, 1 and
                // 2 map to labels; any other value leaves the label unchanged.
                switch(appData.gameData.getBoardType()) {
                    case 0: ((Button) findViewById(R.id.boardType)).setText("Wood"); break;
                    case 1: ((Button) findViewById(R.id.boardType)).setText("Paper"); break;
                    case 2: ((Button) findViewById(R.id.boardType)).setText("White"); break;
                }
                ((Button) findViewById(R.id.askUserForMagicNo)).setText(appData.gameData.magicNo3Times ? "Yes" : "No");
                ((Button) findViewById(R.id.askUserForDiceThrow)).setText(appData.gameData.canPlayerThrowAgainAfterMagicNo ? "Yes" : "No");
                ((Button) findViewById(R.id.askUserForCoinCut)).setText(appData.gameData.askPlayerForCuttingOpponentsCoin ? "Yes" : "No");
                ((Button) findViewById(R.id.soundMuteOnOffBtn)).setText(appData.gameData.isSoundEnabled ? "Sound On" : "Muted");
                ((Button) findViewById(R.id.multiColorDice)).setText(appData.gameData.isMultiColorDice ? "Yes" : "No");
                ((Button) findViewById(R.id.diceRollEffectBtn)).setText(appData.gameData.isFlingEffectEnabled ? "Fling Effect" : "Touch Effect");
                ((Button) findViewById(R.id.realDiceBtn)).setText(appData.gameData.isRealDice ? "Real Dice" : "Virtual Dice");
                // Highlights the button that matches the stored magic number. A value outside 1..6
                // leaves every button's color as it is.
                switch(appData.gameData.magicDiceNo) {
                    case 1:
                        setMagicButtons(findViewById(R.id.magicOneBtn));
                        break;
                    case 2:
                        setMagicButtons(findViewById(R.id.magicTwoBtn));
                        break;
                    case 3:
                        setMagicButtons(findViewById(R.id.magicThreeBtn));
                        break;
                    case 4:
                        setMagicButtons(findViewById(R.id.magicFourBtn));
                        break;
                    case 5:
                        setMagicButtons(findViewById(R.id.magicFiveBtn));
                        break;
                    case 6:
                        setMagicButtons(findViewById(R.id.magicSixBtn));
                        break;
                }
                ((Button) findViewById(R.id.playerYellowBtn)).setText(appData.gameData.yellowPlayerData.playerName);
                ((Button) findViewById(R.id.playerRedBtn)).setText(appData.gameData.redPlayerData.playerName);
                ((Button) findViewById(R.id.playerGreenBtn)).setText(appData.gameData.greenPlayerData.playerName);
                ((Button) findViewById(R.id.playerBlueBtn)).setText(appData.gameData.bluePlayerData.playerName);
                // The game is resumed offline, so the intent carries no extras.
                launchPlayActivity(false, null);
            }
            else
                appData.resetGameData();
        }
        else {
            // no name dialog has been shown yet
            if (playerTextView == null)
                return;
            // playerTextView belongs to the most recent name dialog, because
            // handlePlayerButtonPress replaces it each time it opens one.
            final String textViewData = playerTextView.getText().toString();
            // Cancel or an empty name changes nothing here. The button keeps the default name it
            // was given, and the play button later copies that label into playerName.
            if (DialogInterface.BUTTON_POSITIVE == which && textViewData.length() > 0) {
                // The seat comes from the index the player button stored: 0 green, 1 red, 2 blue,
                // 3 yellow.
                switch (whichPlayerButtonPressed) {
                    case 0:
                        setPlayerName(textViewData, findViewById(R.id.playerGreenBtn), appData.gameData.greenPlayerData);
                        break;
                    case 1:
                        setPlayerName(textViewData, findViewById(R.id.playerRedBtn), appData.gameData.redPlayerData);
                        break;
                    case 2:
                        setPlayerName(textViewData, findViewById(R.id.playerBlueBtn), appData.gameData.bluePlayerData);
                        break;
                    case 3:
                        setPlayerName(textViewData, findViewById(R.id.playerYellowBtn), appData.gameData.yellowPlayerData);
                        break;
                }
            }
        }
    }

    /**
     * A seat the buttons show as a person or the computer starts as a new player, whatever stage
     * the last game left it in; a None seat stays out.
     */
    private void startAsNewPlayer(final PlayerData playerData) {
        // Only playerStage changes; the type and the name stay as the buttons set them.
        playerData.playerStage = playerData.playerType == GamePlayer.PlayerType.NONE
                ? GamePlayer.PlayerStage.NOT_PLAYING : GamePlayer.PlayerStage.PLAYING;
    }

    private void setPlayerName(final String playerName, final Button playerButton, final PlayerData playerData) {
        // Names longer than 12 characters are cut. For example, a 15-character name keeps its
        // first 12 characters.
        if(playerName.length() > 12)
            playerButton.setText(playerName.substring(0, 12));
        else
            playerButton.setText(playerName);
        // The name is read back from the button, so the stored name always matches the label
        // exactly.
        playerData.playerName = playerButton.getText().toString();
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(final View view) {
        // Dispatches on the clicked view's id. An id not listed here does nothing.
        switch(view.getId()) {
            case R.id.exitButton:
                // In online mode, exit only leaves online mode, as Back does.
                if(isPlayerOnGPGSOnlineMode)
                    turnOffOnlineMode();
                else
                    finish();
                break;
            case R.id.achievementsBtn:
                // Users who are not signed in get the login prompt instead. A later successful
                // sign-in does not reopen this screen, because onSignInSucceeded only starts
                // online games.
                if(gpgsHelper.isSignedIn()) {
                    startActivityForResult(Games.Achievements.getAchievementsIntent(gpgsHelper
                                                                                            .getApiClient()), REQUEST_ACHIEVEMENT);
                }
                else
                    askUserToLoginToGooglePlayServices();
                break;
            case R.id.leaderboardBtn:
                if(gpgsHelper.isSignedIn()) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gpgsHelper
                                                                                            .getApiClient(), getString(R.string.leaderboard_main)), REQUEST_LEADERBOARD);
                }
                else
                    askUserToLoginToGooglePlayServices();
                break;
            case R.id.onlineBtn:
                if(isPlayerOnGPGSOnlineMode)
                    turnOffOnlineMode();
                else
                    turnOnOnlineMode();
                break;
            case R.id.playButton:
                // Counts the seats that are not NONE. The turn index ends up as the last value set
                // in this chain. For example, with only yellow and red playing, setWhosTurnNow(0)
                // then setWhosTurnNow(2) run, so the count is 2 and the index is 2.
                short totalPlayerCount = 0;
                // the last playing player in the order yellow, blue, red, green gets the first turn
                if(appData.gameData.yellowPlayerData.playerType != GamePlayer.PlayerType.NONE) {
                    totalPlayerCount = 1;
                    appData.gameData.setWhosTurnNow(0);
                }
                if(appData.gameData.bluePlayerData.playerType != GamePlayer.PlayerType.NONE) {
                    totalPlayerCount++;
                    appData.gameData.setWhosTurnNow(3);
                }
                if(appData.gameData.redPlayerData.playerType != GamePlayer.PlayerType.NONE) {
                    totalPlayerCount++;
                    appData.gameData.setWhosTurnNow(2);
                }
                if(appData.gameData.greenPlayerData.playerType != GamePlayer.PlayerType.NONE) {
                    totalPlayerCount++;
                    appData.gameData.setWhosTurnNow(1);
                }
                // With fewer than two seats, only the alert below is shown and nothing is
                // launched. Names are taken from the button labels, so a default name left by a
                // cancelled name dialog becomes the player's name.
                if(totalPlayerCount >= 2) {
                    appData.gameData.yellowPlayerData.playerName = ((Button) findViewById(R.id.playerYellowBtn)).getText()
                                                                                                                       .toString();
                    appData.gameData.redPlayerData.playerName = ((Button) findViewById(R.id.playerRedBtn)).getText()
                                                                                                                 .toString();
                    appData.gameData.greenPlayerData.playerName = ((Button) findViewById(R.id.playerGreenBtn)).getText()
                                                                                                                     .toString();
                    appData.gameData.bluePlayerData.playerName = ((Button) findViewById(R.id.playerBlueBtn)).getText()
                                                                                                                   .toString();
                    // Every seat, NONE seats included, gets its coin indices reset and its stage
                    // set from its type before the launch.
                    appData.resetCoinIndices(appData.gameData.yellowPlayerData);
                    appData.resetCoinIndices(appData.gameData.greenPlayerData);
                    appData.resetCoinIndices(appData.gameData.redPlayerData);
                    appData.resetCoinIndices(appData.gameData.bluePlayerData);
                    startAsNewPlayer(appData.gameData.yellowPlayerData);
                    startAsNewPlayer(appData.gameData.greenPlayerData);
                    startAsNewPlayer(appData.gameData.redPlayerData);
                    startAsNewPlayer(appData.gameData.bluePlayerData);

                    //Storing the value of Coin Moving Speed as seekbar value
                    SeekBar seekBar = findViewById(R.id.coinSpeed);
                    // Progress 0..5 maps to 0.25 down to 0.025, each step storing a smaller value.
                    // For example, progress 3 stores 0.10, the same value online mode forces. Any
                    // other progress keeps the stored speed.
                    switch (seekBar.getProgress()) {
                        case 0:
                            appData.gameData.coinMovingSpeed = 0.25f;
                            break;
                        case 1:
                            appData.gameData.coinMovingSpeed = 0.20f;
                            break;
                        case 2:
                            appData.gameData.coinMovingSpeed = 0.15f;
                            break;
                        case 3:
                            appData.gameData.coinMovingSpeed = 0.10f;
                            break;
                        case 4:
                            appData.gameData.coinMovingSpeed = 0.05f;
                            break;
                        case 5:
                            appData.gameData.coinMovingSpeed = 0.025f;
                            break;
                    }
                    launchPlayActivity(false, null);
                }
                else {
                    TextView text = new TextView(this);
                    text.setText("Please choose minimum two player/android to play!...");
                    AlertDialog.Builder alert = new AlertDialog.Builder(
                            LaunchActivity.this);
                    alert.setTitle("Correction");
                    alert.setView(text);
                    alert.setPositiveButton("OK", null);
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                }
                break;
            case R.id.playerGreenBtn:
                // The index is stored before the branch, so both the name dialog and
                // launchPlayActivity see this seat. Offline, a tap cycles the seat's type; online,
                // the index picks the match type instead.
                whichPlayerButtonPressed = 0;
                if(!isPlayerOnGPGSOnlineMode)
                    handlePlayerButtonPress(findViewById(R.id.playerGreenBtn), appData.gameData.greenPlayerData, "Hulk");
                else
                    onlineMultiplayerButtonPressed();
                break;
            case R.id.playerRedBtn:
                whichPlayerButtonPressed = 1;
                if(!isPlayerOnGPGSOnlineMode)
                    handlePlayerButtonPress(findViewById(R.id.playerRedBtn), appData.gameData.redPlayerData, "Spider Man");
                else
                    onlineMultiplayerButtonPressed();
                break;
            case R.id.playerYellowBtn:
                whichPlayerButtonPressed = 3;
                if(!isPlayerOnGPGSOnlineMode)
                    handlePlayerButtonPress(findViewById(R.id.playerYellowBtn), appData.gameData.yellowPlayerData, "Cyclops");
                else
                    onlineMultiplayerButtonPressed();
                break;
            case R.id.playerBlueBtn:
                whichPlayerButtonPressed = 2;
                if(!isPlayerOnGPGSOnlineMode)
                    handlePlayerButtonPress(findViewById(R.id.playerBlueBtn), appData.gameData.bluePlayerData, "Captain America");
                else
                    onlineMultiplayerButtonPressed();
                break;
            case R.id.magicOneBtn:
                // Each magic button moves the highlight and then stores its own number, so the
                // highlight and magicDiceNo stay paired.
                setMagicButtons(findViewById(R.id.magicOneBtn));
                appData.gameData.magicDiceNo = 1;
                break;
            case R.id.magicTwoBtn:
                setMagicButtons(findViewById(R.id.magicTwoBtn));
                appData.gameData.magicDiceNo = 2;
                break;
            case R.id.magicThreeBtn:
                setMagicButtons(findViewById(R.id.magicThreeBtn));
                appData.gameData.magicDiceNo = 3;
                break;
            case R.id.magicFourBtn:
                setMagicButtons(findViewById(R.id.magicFourBtn));
                appData.gameData.magicDiceNo = 4;
                break;
            case R.id.magicFiveBtn:
                setMagicButtons(findViewById(R.id.magicFiveBtn));
                appData.gameData.magicDiceNo = 5;
                break;
            case R.id.magicSixBtn:
                setMagicButtons(findViewById(R.id.magicSixBtn));
                appData.gameData.magicDiceNo = 6;
                break;
          	case R.id.diceRollEffectBtn :
          		// XOR with true flips the flag, the same as the negation used for the real-dice
          		// option. Each toggle relabels its button from the new value.
          		appData.gameData.isFlingEffectEnabled ^= true;
          		((Button) findViewById(R.id.diceRollEffectBtn)).setText(appData.gameData.isFlingEffectEnabled ? "Fling Effect" : "Touch Effect");
          		break;
            case R.id.realDiceBtn :
                appData.gameData.isRealDice = !appData.gameData.isRealDice;
                ((Button) findViewById(R.id.realDiceBtn)).setText(appData.gameData.isRealDice ? "Real Dice" : "Virtual Dice");
                break;
            case R.id.soundMuteOnOffBtn :
                appData.gameData.isSoundEnabled ^= true;
                ((Button) findViewById(R.id.soundMuteOnOffBtn)).setText(appData.gameData.isSoundEnabled ? "Sound On" : "Muted");
                break;
            case R.id.boardType :
                // cycles Wood (0) -> Paper (1) -> White (2)
                switch(appData.gameData.getBoardType()) {
                    // A stored board type outside 0..2 matches no case, so the tap changes
                    // nothing.
                    case 0 :
                        appData.gameData.setBoardType(1);
                        ((Button) findViewById(R.id.boardType)).setText("Paper");
                        break;
                    case 1 :
                        appData.gameData.setBoardType(2);
                        ((Button) findViewById(R.id.boardType)).setText("White");
                        break;
                    case 2 :
                        appData.gameData.setBoardType(0);
                        ((Button) findViewById(R.id.boardType)).setText("Wood");
                        break;
                }
                break;
            case R.id.multiColorDice :
                appData.gameData.isMultiColorDice ^= true;
                ((Button) findViewById(R.id.multiColorDice)).setText(appData.gameData.isMultiColorDice ? "Yes" : "No");
                break;
            case R.id.askUserForCoinCut :
                appData.gameData.askPlayerForCuttingOpponentsCoin ^= true;
                ((Button) findViewById(R.id.askUserForCoinCut)).setText(appData.gameData.askPlayerForCuttingOpponentsCoin ? "Yes" : "No");
                break;
            case R.id.askUserForMagicNo :
                appData.gameData.magicNo3Times ^= true;
                ((Button) findViewById(R.id.askUserForMagicNo)).setText(appData.gameData.magicNo3Times ? "Yes" : "No");
                break;
            case R.id.askUserForDiceThrow :
                appData.gameData.canPlayerThrowAgainAfterMagicNo ^= true;
                ((Button) findViewById(R.id.askUserForDiceThrow)).setText(appData.gameData.canPlayerThrowAgainAfterMagicNo ? "Yes" : "No");
                break;
            case R.id.rateUsButton :
                // Opens the same store link as the rating prompt, and likewise counts as rated.
                final Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                rateIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
                startActivity(rateIntent);
                appData.setUserRated();
                break;
            case R.id.mailUsButton :
                // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mailto.
                // The subject and body are filled in ahead.
                Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "support@mail.example", null));
                mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Ludo Parchis - Suggestions");
                mailIntent.putExtra(Intent.EXTRA_TEXT, "Dear Developer, My suggestions for the game are");
                startActivity(Intent.createChooser(mailIntent, "Send email support@mail.example"));
                break;
            case R.id.snlButton:
                // Opens another app's store listing by its package id.
                final Intent snlIntent = new Intent(Intent.ACTION_VIEW);
                snlIntent.setData(Uri.parse("market://details?id=com.dimcoms.checkerspro"));
                startActivity(snlIntent);
                break;
        }
    }

    /**
     * When signed in, the game launches at once. Otherwise the login prompt opens, and once the
     * user's sign-in succeeds, onSignInSucceeded launches the mode still held in
     * whichPlayerButtonPressed.
     */
    private void onlineMultiplayerButtonPressed() {
        if(gpgsHelper.isSignedIn())
            launchPlayActivity(true, null);
        else
            askUserToLoginToGooglePlayServices();
    }

    private void launchPlayActivity(final boolean isOnline, final String invitationId) {
        final Intent intent = new Intent(this, PlayActivity.class);
        // Only online launches carry extras: the online flag, the mode index and, when joining,
        // the invitation id. Offline launches add nothing.
        if (isOnline) {
            intent.putExtra("IS_ONLINE_GAME", true);
            intent.putExtra("ONLINE_GAMEMODE", whichPlayerButtonPressed);
            if(invitationId != null)
                intent.putExtra("ONLINE_INVITATION", invitationId); // pass invitation here if we are joining invitation
        }
        // If a PlayActivity is already in the task, the activities above it are closed instead of
        // a new instance being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void turnOnOnlineMode() {
        isPlayerOnGPGSOnlineMode = true;

        //Main Buttons
        setImageViewProperties(R.id.playButton, false, true);
        setImageViewProperties(R.id.achievementsBtn, false, true);
        setImageViewProperties(R.id.leaderboardBtn, false, true);
        setImageViewProperties(R.id.onlineBtn, false, true);

        //Player Option Buttons
        greenPlayerText = ((Button) findViewById(R.id.playerGreenBtn)).getText().toString();
        setButtonProperties(findViewById(R.id.playerGreenBtn), "Quick 2 Players Match", Color.BLACK);

        redPlayerText = ((Button) findViewById(R.id.playerRedBtn)).getText().toString();
        setButtonProperties(findViewById(R.id.playerRedBtn), "Quick 4 Players Match", Color.BLACK);

        yellowPlayerText = ((Button) findViewById(R.id.playerYellowBtn)).getText().toString();
        setButtonProperties(findViewById(R.id.playerYellowBtn), "Invite Friends & Players", Color.BLACK);

        bluePlayerText = ((Button) findViewById(R.id.playerBlueBtn)).getText().toString();
        setButtonProperties(findViewById(R.id.playerBlueBtn), "My Pending Invitations", Color.BLACK);

        //Magic Number Button
        ((TextView) findViewById(R.id.title_players_btn)).setText("Online Multiplayer Options");
        ((TextView) findViewById(R.id.title_magicno_btn)).setText("Magic Dice Number: 6");
        // Each option that online mode fixes is disabled, and its title is rewritten to state the
        // fixed value.
        findViewById(R.id.magicOneBtn).setEnabled(false);
        findViewById(R.id.magicTwoBtn).setEnabled(false);
        findViewById(R.id.magicThreeBtn).setEnabled(false);
        findViewById(R.id.magicFourBtn).setEnabled(false);
        findViewById(R.id.magicFiveBtn).setEnabled(false);
        findViewById(R.id.magicSixBtn).setEnabled(false);

        //Dice Type Button
        ((TextView) findViewById(R.id.title_dice_type)).setText("Dice Type: Virtual Dice");
        findViewById(R.id.realDiceBtn).setEnabled(false);

        //Coin Speed Button
        ((TextView) findViewById(R.id.title_coin_speed)).setText("Coin Moving Speed: Fast");
        findViewById(R.id.coinSpeed).setEnabled(false);

        //Multicolor Dice Button
        ((TextView) findViewById(R.id.title_multicolor_dice)).setText("Different Color Dices will be used for each player");
        findViewById(R.id.multiColorDice).setEnabled(false);

        //Player Coin Cut Ask Button
        ((TextView) findViewById(R.id.title_coin_cut_ask)).setText("Players will not be asked for cutting opponent's coins");
        findViewById(R.id.askUserForCoinCut).setEnabled(false);

        //Player Three times 6 ask Button
        ((TextView) findViewById(R.id.title_magicno_ask)).setText("Players will be allowed to throw dice again even after getting magic number for consecutive 3 times");
        findViewById(R.id.askUserForMagicNo).setEnabled(false);

        //Player Throw again if no coin can move Button
        ((TextView) findViewById(R.id.title_throw_again)).setText("Players will be allowed to throw dice again if he/she gets magic number but unable to move any of his/her coins");
        findViewById(R.id.askUserForDiceThrow).setEnabled(false);

        // These overwrite the offline choices in gameData with the rules the titles above state.
        // The offline choices are kept first, and turnOffOnlineMode sets them back together with
        // the seats that an online match replaces.
        copyRulesAndSeats(appData.gameData, offlineGameData);
        appData.gameData.magicDiceNo = 6;
        // 0.1 is the value seek bar progress 3 would store. The seek bar itself is only disabled;
        // its progress is not moved.
        appData.gameData.coinMovingSpeed = 0.1f;
        appData.gameData.isFlingEffectEnabled = true;
        appData.gameData.isRealDice = false;
        appData.gameData.isMultiColorDice = true;
        appData.gameData.canPlayerThrowAgainAfterMagicNo = true;
        appData.gameData.askPlayerForCuttingOpponentsCoin = false;
        appData.gameData.magicNo3Times = true;
    }

    /**
     * Restores what turnOnOnlineMode changed in the layout and in the game data. It must only
     * follow turnOnOnlineMode, because the saved label strings and choices are set only there.
     */
    private void turnOffOnlineMode() {
        isPlayerOnGPGSOnlineMode = false;
        // Rules and seat fields go back before the layout changes. Board type and sound are not
        // part of the copy, so any changes made to them while online are kept.
        copyRulesAndSeats(offlineGameData, appData.gameData);
        //Main Buttons
        setImageViewProperties(R.id.playButton, true, false);
        setImageViewProperties(R.id.achievementsBtn, true, false);
        setImageViewProperties(R.id.leaderboardBtn, true, false);
        setImageViewProperties(R.id.onlineBtn, true, false);

        //Player Option Buttons
        setButtonProperties(findViewById(R.id.playerGreenBtn), greenPlayerText, Color.parseColor("#FF00FF00"));
        setButtonProperties(findViewById(R.id.playerRedBtn), redPlayerText, Color.parseColor("#FFFF0000"));
        setButtonProperties(findViewById(R.id.playerYellowBtn), yellowPlayerText, Color.parseColor("#FFFFFF00"));
        setButtonProperties(findViewById(R.id.playerBlueBtn), bluePlayerText, Color.parseColor("#FF0000FF"));

        //Magic Number Button
        ((TextView) findViewById(R.id.title_players_btn)).setText("Set Player Details Below (Green -> Red -> Blue -> Yellow)");
        ((TextView) findViewById(R.id.title_magicno_btn)).setText("Set Magic Dice Number Below (The number that brings a coin into the house)");
        findViewById(R.id.magicOneBtn).setEnabled(true);
        findViewById(R.id.magicTwoBtn).setEnabled(true);
        findViewById(R.id.magicThreeBtn).setEnabled(true);
        findViewById(R.id.magicFourBtn).setEnabled(true);
        findViewById(R.id.magicFiveBtn).setEnabled(true);
        findViewById(R.id.magicSixBtn).setEnabled(true);

        //Dice Type Button
        ((TextView) findViewById(R.id.title_dice_type)).setText("Set Dice Type (Virtual Dice / Real Dice)");
        findViewById(R.id.realDiceBtn).setEnabled(true);

        //Coin Speed Button
        ((TextView) findViewById(R.id.title_coin_speed)).setText("Set Coin Moving Speed");
        findViewById(R.id.coinSpeed).setEnabled(true);

        //Multicolor Dice Button
        ((TextView) findViewById(R.id.title_multicolor_dice)).setText("Use Different Color Dices for each players on the board");
        findViewById(R.id.multiColorDice).setEnabled(true);

        //Player Coin Cut Ask Button
        ((TextView) findViewById(R.id.title_coin_cut_ask)).setText("Ask players before cutting the opponent's coin from the house");
        findViewById(R.id.askUserForCoinCut).setEnabled(true);

        //Player Three times 6 ask Button
        ((TextView) findViewById(R.id.title_magicno_ask)).setText("Allow players to throw dice again even after getting magic number for consecutive 3 times");
        findViewById(R.id.askUserForMagicNo).setEnabled(true);

        //Player Throw again if no coin can move Button
        ((TextView) findViewById(R.id.title_throw_again)).setText("Allow players to throw dice again if he/she gets magic number but unable to move any of his/her coins");
        findViewById(R.id.askUserForDiceThrow).setEnabled(true);
    }

    /**
     * The eight rule fields are copied by value and the four seat fields by reference. After a
     * copy, both GameData objects hold the same PlayerData objects until one side's seat field is
     * reassigned.
     */
    private static void copyRulesAndSeats(final GameData from, final GameData to) {
        to.isFlingEffectEnabled = from.isFlingEffectEnabled;
        to.isRealDice = from.isRealDice;
        to.isMultiColorDice = from.isMultiColorDice;
        to.canPlayerThrowAgainAfterMagicNo = from.canPlayerThrowAgainAfterMagicNo;
        to.askPlayerForCuttingOpponentsCoin = from.askPlayerForCuttingOpponentsCoin;
        to.magicNo3Times = from.magicNo3Times;
        to.magicDiceNo = from.magicDiceNo;
        to.coinMovingSpeed = from.coinMovingSpeed;
        to.yellowPlayerData = from.yellowPlayerData;
        to.greenPlayerData = from.greenPlayerData;
        to.redPlayerData = from.redPlayerData;
        to.bluePlayerData = from.bluePlayerData;
    }

    /**
     * enabled and hidden are applied independently. hidden picks INVISIBLE over VISIBLE, and the
     * view keeps its layout space either way.
     */
    private void setImageViewProperties(final int imageViewId, final boolean enabled, final boolean hidden) {
        ImageView imageView = findViewById(imageViewId);
        imageView.setEnabled(enabled);
        if(hidden)
            imageView.setVisibility(View.INVISIBLE);
        else
            imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Only the text and its color change; the button's background and enabled state are left
     * alone.
     */
    private void setButtonProperties(final Button button, final String btnText, final int btnColor) {
        button.setText(btnText);
        button.setTextColor(btnColor);
    }

    private void askUserToLoginToGooglePlayServices() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Google Play Game Services");
        alertDialog.setMessage("Please Login into your Google Play Game Account to access leaderboards, achievements and multi-player online features!");
        // The flag is set before sign-in begins, so both onSignInSucceeded and onSignInFailed see
        // it as a request the user made.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Login",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        hasPlayerInitiatedGPGSLogin = true;
                        gpgsHelper.beginUserInitiatedSignIn();
                    }
                });
        // Cancel, like Back, only closes the prompt and leaves the flag unset.
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                    }
                });
        alertDialog.show();
    }

    /**
     * All six buttons are reset to white and then only the given one is made black, so exactly one
     * button is highlighted. The given button should be one of the six.
     */
    private void setMagicButtons(final Button magicButton) {
        ((Button) findViewById(R.id.magicOneBtn)).setTextColor(Color.WHITE);
        ((Button) findViewById(R.id.magicTwoBtn)).setTextColor(Color.WHITE);
        ((Button) findViewById(R.id.magicThreeBtn)).setTextColor(Color.WHITE);
        ((Button) findViewById(R.id.magicFourBtn)).setTextColor(Color.WHITE);
        ((Button) findViewById(R.id.magicFiveBtn)).setTextColor(Color.WHITE);
        ((Button) findViewById(R.id.magicSixBtn)).setTextColor(Color.WHITE);
        magicButton.setTextColor(Color.BLACK);
    }

    /**
     * Each tap moves the seat USER → ANDROID → NONE → USER and sets its stage to match. For
     * example, tapping a Computer seat turns it into None with stage NOT_PLAYING.
     */
    private void handlePlayerButtonPress(final Button playerButton, final PlayerData playerData, final String defaultPlayerName) {
        switch (playerData.playerType) {
            case USER:
                playerData.playerType = GamePlayer.PlayerType.ANDROID;
                playerData.playerStage = GamePlayer.PlayerStage.PLAYING;
                playerData.playerName = "Computer";
                playerButton.setText("Computer");
                break;
            case ANDROID:
                playerData.playerType = GamePlayer.PlayerType.NONE;
                playerData.playerStage = GamePlayer.PlayerStage.NOT_PLAYING;
                playerData.playerName = "None";
                playerButton.setText("None");
                break;
            case NONE:
                // Becoming a user seat shows the default name on the button at once. The name
                // dialog then opens, and its answer arrives in onClick(DialogInterface, int). The
                // seat's playerName is not set here; the play button copies it from the label.
                playerData.playerType = GamePlayer.PlayerType.USER;
                playerData.playerStage = GamePlayer.PlayerStage.PLAYING;
                playerButton.setText(defaultPlayerName);
                // A new EditText per dialog means onClick(DialogInterface, int) always reads the
                // dialog that was opened last.
                playerTextView = new EditText(this);
                playerTextView.setText(defaultPlayerName);
                AlertDialog.Builder alert = new AlertDialog.Builder(LaunchActivity.this);
                alert.setTitle("Type "+defaultPlayerName+" Name");
                alert.setView(playerTextView);
                alert.setPositiveButton("OK", this);
                alert.setNegativeButton("Cancel", this);
                AlertDialog alertDialog = alert.create();
                alertDialog.show();
                // The keyboard mode is set on the dialog's window right after show, so the
                // keyboard opens along with the name field.
                alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                break;
        }
    }

    @Override
    public void onSignInFailed() {
        // Only a sign-in the user asked for shows the failure alert; automatic attempts fail
        // silently. The flag is cleared either way.
        if(hasPlayerInitiatedGPGSLogin) {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Login Failed");
            alertDialog.setMessage("We are not able to connect to Google Play Services, please try again after ensuring a proper network connection!");
            alertDialog.show();
        }
        hasPlayerInitiatedGPGSLogin = false;
    }

    @Override
    public void onSignInSucceeded() {
        // A pending invitation takes priority. The flag is left for the invitation dialog to
        // clear.
        if(gpgsHelper.hasInvitation()) {
            Log.d("GPGSC", "onSignInSucceeded : Pending Invitations");
            handleInvitation();
        }
        else {
            Log.d("GPGSC", "onSignInSucceeded : No Pending Invitations");
            // An online game starts only when the user asked to sign in while in online mode. It
            // uses the mode stored before the login prompt.
            if(hasPlayerInitiatedGPGSLogin && isPlayerOnGPGSOnlineMode)
                launchPlayActivity(true, null);
            hasPlayerInitiatedGPGSLogin = false;
        }
    }

    private void handleInvitation() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Online Match Invitation Pending");
        alertDialog.setMessage("Do you want to join an online match invited by your friends / players in your circle?");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // launchPlayActivity reads this field, so it must be set to the invitation
                        // mode (4) before the call. The match plays online mode's rules.
                        if(!isPlayerOnGPGSOnlineMode)
                            turnOnOnlineMode();
                        whichPlayerButtonPressed = 4;
                        // The invitation id comes from the helper and travels as
                        // ONLINE_INVITATION, together with mode 4.
                        launchPlayActivity(true, gpgsHelper.getInvitationId());
                        hasPlayerInitiatedGPGSLogin = false;
                    }
                });
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Declining still finishes an online launch the user started by logging in
                        // while in online mode, as the no-invitation path of onSignInSucceeded
                        // does.
                        if(hasPlayerInitiatedGPGSLogin && isPlayerOnGPGSOnlineMode)
                            launchPlayActivity(true, null);
                        hasPlayerInitiatedGPGSLogin = false;
                    }
                });
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {
                // Back or a tap outside clears the flag without launching anything.
                hasPlayerInitiatedGPGSLogin = false;
            }
        });
        alertDialog.show();
    }
}
