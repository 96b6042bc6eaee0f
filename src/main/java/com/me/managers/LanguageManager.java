/*
 * Holds the user-visible text of the application for one language at a time, keyed by the Words
 * enum, and hands it out through one shared instance. The constructor picks Czech or English from
 * the device locale. prepareResources empties and refills the map, and getWord reads from it.
 * switchLanguage reloads the map, stores the choice in Options and asks the menu and profile
 * screens to redraw their text. Callers must get the instance through getLanguageManager so they
 * all share the one map that switchLanguage refills.
 */
package com.me.managers;

import BugReport.TopExceptionHandler;

import GUI.MainMenuScreen;
import GUI.ProfileScreen;

import android.util.Log;

import com.me.configs.Options;
import com.me.resources.Language;

import java.util.HashMap;
import java.util.Locale;

public class LanguageManager
{
	/**
	 * Keys for every translatable string; each constant needs a put in every language branch of
	 * prepareResources, otherwise getWord returns an empty string for it and logs an error.
	 */
	public enum Words
    {
    	SelectButton, NewProfile, CreateNewProfile, SelectProfile, TypeProfileName, CreateButton, CancelButton, OkButton, ProfileExists,
    	ChooseDifName, ContainLetters, Player, WonGames, LostGames, Difficulty, NewGameButton, SettingsButton, ResumeButton, GameBackground, Sound,
    	Vibrations, ShuffleTime, BurnedGame, CardFaces,CardBacks,Profiles,Language,TableBackground,SaveButton,EditButton,CloseButton,WoodenTable,
    	Blue,PlaySounds,Yes,No,VibrateDurringGame,SelectDifficulty,Easy,Normal,Hard,ShuffleDeck,Quick,Long,Enabled,Disabled,SelectCardFace,
    	SelectCardBack,BlackTheme, WinterTheme, BlueTheme, BackButton, SelectedProfile, ClearScoreButton, DeleteProfileButton, BurnedGameMessage,
    	HumanWonMessage, AndroidWonMessage, HumanLostGame, AndroidWonScore, HumanWonScore, YourScoreIs, AndroidScoreIs, BackToMenu, NewGame,ExitApp,
    	ExitAppMessage, CannotLoadProfile, CreateProfilePlease, Continue, ScoreButton, RulesButton, StatisticsButton, Balance, Rules, Name, GamesCount,
    	BurnedGames, FavouriteDifficulty, MenuAnimations, GameAnimations, BugReport, EmailSubject, ChooseEmailClient, BugReportMessage,SendMail,SendMailLater,
    	DontSandMail, About
    }
	
	/**
	 * Current translation table; it is cleared and refilled in place on every language change, so
	 * it only ever holds strings of the last loaded language.
	 */
	private HashMap<Words, String> language;
	/**
	 * Lazily created single instance shared by all callers; see getLanguageManager.
	 */
	private static LanguageManager languageManager;
	private boolean menu;

	/**
	 * Private so that instances come only from getLanguageManager.
	 */
	private LanguageManager()
	{
		// The map must exist before setLanguage runs, because prepareResources clears and fills
		// it.
		language=new HashMap<LanguageManager.Words, String>();
		menu=false;
		// Only the language part of the default locale is compared, so "cs" with any country
		// selects Czech, while every other code, for example "sk" or "de", falls back to English;
		// the saved choice in Options is not read here.
		if(Locale.getDefault().getLanguage().equals("cs")) setLanguage(Language.CZECH);
		else setLanguage(Language.ENGLISH);
	}
	
	/** for internal use only
	 * Sets new language
	 * @param lang*/
	public void setLanguage(Language lang)
	{
		// Only reloads the string table; unlike switchLanguage it neither stores the choice in
		// Options nor refreshes open screens.
		prepareResources(lang);
	}
	
	/** returns LanguageManager*/
	public static LanguageManager getLanguageManager()
	{
		// The first call builds the instance, which also loads the locale-based language; later
		// calls return the same object.
		if(languageManager!=null)
		{
			return languageManager;
		}
		else
		{
			languageManager=new LanguageManager();
			return languageManager;
		}
	}
	
	/** for internal use only
	 * Prepares language resources for selected language
	 * @param lang */
	private void prepareResources(Language lang)
	{
		// Clearing first keeps strings of the previous language from surviving a switch; if lang
		// matches neither branch below, the map stays empty and every getWord call returns "" with
		// a logged error.
		language.clear();
		// lang must not be null, because equals is called on it.
		if(lang.equals(Language.CZECH))
		{
		
			// Czech table; each put maps one Words key to its display string, and a key written
			// twice keeps the later value.
			language.put(Words.SelectButton, "Zvolit");
			language.put(Words.NewProfile, "Vytvořit profil");
			language.put(Words.SelectProfile, "Zvolte profil");
			language.put(Words.CreateNewProfile,"Vytvořit nový profil");
			language.put(Words.TypeProfileName, "Prosím zadejte jméno profilu.");
			language.put(Words.CreateButton, "Vytvořit");
			language.put(Words.CancelButton, "Zpět");
			language.put(Words.ProfileExists, "Profil s tímto jménem již existuje !");
			language.put(Words.ChooseDifName, "Zvolte prosím jiné jméno");
			language.put(Words.OkButton, "Ok");
			language.put(Words.ContainLetters, "Jméno může obsahovat pouze písmena a čísla");
			language.put(Words.Player, "Hráč");
			language.put(Words.WonGames, "Vyhrané hry");
			language.put(Words.LostGames, "Prohrané hry");
			language.put(Words.Difficulty, "Obtížnost");
			language.put(Words.NewGameButton,"Nová hra");
			language.put(Words.SettingsButton, "Nastavení");
			language.put(Words.ResumeButton, "Pokračovat ve hře");
			language.put(Words.GameBackground, "Pozadí stolu");
			language.put(Words.Sound, "Zvuk");
			language.put(Words.Vibrations, "Vibrace");
			language.put(Words.Difficulty, "Obtížnost");
			language.put(Words.ShuffleTime, "Čas míchání karet");
			language.put(Words.BurnedGame, "Spálená hra");
			language.put(Words.CardFaces, "Líc karet");
			language.put(Words.CardBacks, "Rub karet");
			language.put(Words.Profiles, "Profily");
			language.put(Words.Language, "Jazyk");
			language.put(Words.TableBackground, "Zvolte prosím pozadí stolu");
			language.put(Words.SaveButton, "Uložit");
			language.put(Words.EditButton, "Upravit");
			language.put(Words.CloseButton, "Zavřít");
			language.put(Words.WoodenTable, "Dřevěný stůl");
			language.put(Words.Blue, "Modrá");
			language.put(Words.PlaySounds, "Zapnout zvuk ?");
			language.put(Words.Yes, "Ano");
			language.put(Words.No, "Ne");
			language.put(Words.VibrateDurringGame, "Zapnout vibrace ? (pouze pro podporovaná zařízení)");
			language.put(Words.SelectDifficulty, "Zvolte obtížnost: (změna se projeví další hru)");
			language.put(Words.Easy, "Jednoduchá");
			language.put(Words.Normal, "Střední");
			language.put(Words.Hard, "Těžká");
			language.put(Words.ShuffleDeck, "Čas míchání karet: (delší čas způsobí delší načítání hry)");
			language.put(Words.Quick, "Rychlý");
			language.put(Words.Long, "Dlouhý");
			language.put(Words.Enabled, "Zapnuto");
			language.put(Words.Disabled, "Vypnuto");
			language.put(Words.SelectCardFace, "Vyberte líc karet");
			language.put(Words.SelectCardBack, "Vyberte rub karet");
			language.put(Words.BlackTheme, "Černé téma");
			language.put(Words.BlueTheme, "Modré téma");
			language.put(Words.WinterTheme,"Zimní téma");
			language.put(Words.BackButton,"Zpět");
			language.put(Words.SelectedProfile,"Zvolený profil");
			language.put(Words.DeleteProfileButton,"Smazat profil");
			language.put(Words.ClearScoreButton,"Smazat skóre");
			language.put(Words.BurnedGameMessage,"Spálená hra");
			language.put(Words.HumanWonMessage,"Vyhrál jste");
			language.put(Words.AndroidWonMessage,"Android vyhrál");
			language.put(Words.HumanLostGame,"Prohrál jste");
			language.put(Words.AndroidWonScore,"Android vyhrál se skórem");
			language.put(Words.HumanWonScore,"Vyhrál jste se skórem");
			language.put(Words.YourScoreIs,"Vaše skóre je");
			language.put(Words.AndroidScoreIs,"Skóre Androida je");
			language.put(Words.BackToMenu,"Zpět do menu");
			language.put(Words.NewGame,"Nová hra");
			language.put(Words.ExitApp,"Ukončit aplikaci");
			language.put(Words.ExitAppMessage,"Opravdu si přejete ukončit aplikaci");
			language.put(Words.CannotLoadProfile,"Aktuální verze programu nemůže načíst váš profil nebo profil není zvolen");
			language.put(Words.CreateProfilePlease, "Prosím vytvořte si nový profil");
			language.put(Words.Continue, "Pokračovat");
			language.put(Words.ScoreButton, "Síň slávy");
			language.put(Words.RulesButton, "Pravidla");
			language.put(Words.StatisticsButton, "Statistika");
			language.put(Words.Balance, "Bilance");
			language.put(Words.Name,"Jméno");
			language.put(Words.GamesCount,"Počet her");
			language.put(Words.BurnedGames,"Spálené hry");
			language.put(Words.FavouriteDifficulty, "Oblíbená obtížnost");
			language.put(Words.MenuAnimations, "Animace menu");
			language.put(Words.GameAnimations, "Animace hry");
			language.put(Words.EmailSubject, "Report o pádu aplikace");
			language.put(Words.ChooseEmailClient, "Vyberte prosím emailového klienta");
			language.put(Words.SendMail, "Odeslat email");
			language.put(Words.SendMailLater, "Odeslat email příště");
			language.put(Words.DontSandMail, "Neodesílat email");
			language.put(Words.About,"O aplikaci");
			// Long explanatory text shown with the crash-report prompt, kept in one string
			// literal.
			language.put(Words.BugReportMessage, "Aplikace při minulém běhu spadla. Tímto se omlouváme za způsobené potíže a prosíme o zaslání reportu o pádu aplikace, prostřednictvím emailu. Nebudou shromažďovány žádne osobní údaje. Celý email si před odesláním můžete prohlédnout. Zaslaním emailu nám pomůžete odladit aplikaci a pomoci tak k rychlejšímu nalezení problému, který bude vyřešen v příští aktualizaci.");
			// Heading text shown above the crash-report email content.
			language.put(Words.BugReport,"Níže vidíte celý obsah emailu, který bude odeslán na adresu bugreports@mail.example");

			
			// The rules text is one string built by concatenation; single newlines break lines
			// inside a section, and the "\n\n" before "Spálená hra" separates the general rules
			// from the burnt-game section.
			language.put(Words.Rules, "Pravidla\n" + 
		    "Na počátku hry se rozdají hráčům čtyři karty. Začínající hráč vynese kartu libovolné hodnoty.\n" +
		    "Pokud chce protihráč získat zdvih, musí vynést kartu stejné hodnoty. Pokud kartu stejné hodnoty nemá,\n" +
		    "nebo ji vynést nechce, může vynést libovolnou kartu. Pokud nikdo první kartu nepotvrdí stejnou hodnotou a\n" +
		    "hra se vrátí opět k prvnímu hráči, otočí ji. Hráč, který jako poslední vynesl kartu původní hodnoty,\n" +
		    "získává zdvih pro sebe.Výjimku představuje sedma, kterou lze při výnosu nahradit kartu libovolné hodnoty.\n" +
		    "Rovněž s ní první hráč může pokračovat ve zdvihu.Na začátku každého dalšího zdvihu začíná vítěz předchozího\n" +
		    "zdvihu. Hráči si popořadě doberou karty z balíčku uprostřed tak, aby měl každý opět čtyři karty.\n" +
		    "Pokud už v balíčku není dostatek karet, doberou si tak, aby jich měli všichni stejně.Karty, získané ve zdvihu,\n" +
		    "si hráč ukládá rubovou stranou před sebe. Na konci hry se spočítají bodované karty,\n" +
		    "které každý hráč získal v jednotlivých zdvizích pro sebe. Bodovanými kartami jsou desítky a esa, ostatní karty\n" +
		    "žádnou bodovou hodnotu nemají (ani sedmy). Deset bodů navíc si přičte hráč, který získal poslední zdvih.\n" +
		    "Maximálně lze tedy získat 90 bodů. Hráč, který získal více bodů, ve hře vítězí. Ten, kdo prohrál předchozí hru, zamíchá karty pro další hru a rozdá všem hráčům 4 karty. Začíná ten, kdo poslední hru vyhrál.\n\n"+"Spálená hra\n" +
		    "Pokud některý hráč dobere do ruky karty tak, že drží zároveň čtyři karty stejné hodnoty, hra se označuje jako spálená, okamžitě končí a vítězí hráč, který čtyři karty nasbíral. Hra může být spálena také postupným odkládáním karet - pokud hráč vynese první kartu a ostatní hráči na ni bezprostředně po sobě vynesou zbývající tři karty stejné hodnoty. V tomto případě hru získává hráč, který vynesl poslední kartu, za hru se však získává pouze 1 bod. Hra není spálená, pokud čtyři karty stejné hodnoty nenásledují bezprostředně (např. zdvih eso - eso - sedma - sedma - eso - eso) nebo pokud tyto čtyři karty nejsou neseny ve zdvihu jako první (např. zdvih eso - eso - sedma - sedma - sedma - sedma)."
			);	
			
			
		}
		
		// A separate if rather than else-if; after the Czech branch ran, lang is not ENGLISH, so
		// this branch is skipped and the Czech strings stay.
		if(lang.equals(Language.ENGLISH))
		{
			// English table, filled with the same keys as the Czech one so that switching
			// languages changes text without changing which keys exist.
			language.put(Words.SelectButton, "Select");
			language.put(Words.NewProfile, "New profile");
			language.put(Words.SelectProfile, "Select profile");
			language.put(Words.CreateNewProfile, "Create new profile");
			language.put(Words.TypeProfileName,"Please type your profile name.");
			language.put(Words.CreateButton, "Create");
			language.put(Words.CancelButton, "Cancel");
			language.put(Words.ProfileExists, "Profile already exists !");
			language.put(Words.ChooseDifName,"Please choose different name");
			language.put(Words.OkButton, "Ok");
			language.put(Words.ContainLetters, "Profile name must contintins of letters or numbers only");
			language.put(Words.Player, "Player");
			language.put(Words.WonGames,"Won games");
			language.put(Words.LostGames, "Lost games");
			language.put(Words.Difficulty,"Difficulty");
			language.put(Words.NewGameButton, "New game");
			language.put(Words.SettingsButton, "Settings");
			language.put(Words.ResumeButton, "Resume");
			language.put(Words.GameBackground,"Game background");
			language.put(Words.Sound,"Sounds");
			language.put(Words.Vibrations,"Vibrations");
			language.put(Words.Difficulty,"Difficulty");
			language.put(Words.ShuffleTime,"Shuffle time");
			language.put(Words.BurnedGame,"Burnt game");
			language.put(Words.CardFaces,"Card faces");
			language.put(Words.CardBacks,"Card backs");
			language.put(Words.Profiles,"Profiles");
			language.put(Words.Language,"Language");
			language.put(Words.TableBackground,"Select table background image");
			language.put(Words.SaveButton,"Save");
			language.put(Words.EditButton,"Edit");
			language.put(Words.CloseButton,"Close");
			language.put(Words.WoodenTable,"Wooden table");
			language.put(Words.Blue,"Blue");
			language.put(Words.PlaySounds,"Play sounds ?");
			language.put(Words.Yes,"Yes");
			language.put(Words.No,"No");
			language.put(Words.VibrateDurringGame,"Vibrate during game ? (only for supported devices)");
			language.put(Words.SelectDifficulty,"Select difficulty: (changes will take effect playing new game)");
			language.put(Words.Easy,"Easy");
			language.put(Words.Normal,"Normal");
			language.put(Words.Hard,"Hard");
			language.put(Words.ShuffleDeck,"Time to shuffle deck of cards: (longer time cause longer game loading)");
			language.put(Words.Quick,"Quick");
			language.put(Words.Long,"Long");
			language.put(Words.Enabled,"Enabled");
			language.put(Words.Disabled,"Disabled");
			language.put(Words.SelectCardFace,"Select cards face");
			language.put(Words.SelectCardBack,"Select cards back");
			language.put(Words.BlackTheme,"Black Theme");
			language.put(Words.BlueTheme,"Blue Theme");
			language.put(Words.WinterTheme,"Winter Theme");
			language.put(Words.BackButton,"Back");
			language.put(Words.SelectedProfile,"Selected profile");
			language.put(Words.DeleteProfileButton,"Delete profile");
			language.put(Words.ClearScoreButton,"Clear score");
			language.put(Words.BurnedGameMessage,"Burnt game");
			language.put(Words.HumanWonMessage,"You won the game");
			language.put(Words.AndroidWonMessage,"Android won");
			language.put(Words.HumanLostGame,"You lost the game");
			language.put(Words.AndroidWonScore,"Android won with score");
			language.put(Words.HumanWonScore,"You won with score");
			language.put(Words.YourScoreIs,"Your score is");
			language.put(Words.AndroidScoreIs,"Android score is");
			language.put(Words.BackToMenu,"Back to menu");
			language.put(Words.NewGame,"New game");
			language.put(Words.ExitApp,"Exit application");
			language.put(Words.ExitAppMessage,"Do you really want to quit application");
			language.put(Words.CannotLoadProfile,"Current application version cannot load profile or no profile is selected");
			language.put(Words.CreateProfilePlease, "Please create new profile");
			language.put(Words.Continue, "Continue");
			language.put(Words.ScoreButton, "Hall of fame");
			language.put(Words.RulesButton, "Rules");
			language.put(Words.StatisticsButton, "Statistics");
			language.put(Words.Balance, "Balance");
			language.put(Words.Name,"Name");
			language.put(Words.GamesCount,"Games count");
			language.put(Words.BurnedGames,"Burnt games");
			language.put(Words.FavouriteDifficulty,"Favourite difficulty");
			language.put(Words.MenuAnimations, "Menu animations");
			language.put(Words.GameAnimations, "Game animations");
			language.put(Words.EmailSubject, "Error report");
			language.put(Words.ChooseEmailClient, "Choose email client please");
			language.put(Words.SendMail, "Send email");
			language.put(Words.SendMailLater, "Send email later");
			language.put(Words.DontSandMail, "don't send email");
			language.put(Words.About,"About");
			
			
			// The fragments are joined with no separator, so each one ends with a space to keep
			// the sentences apart.
			language.put(Words.BugReportMessage, "Application crashed last time. We apologize for any inconvenience. "+
			 "Please help us improve our application by sending bug report email. We will not collect any personal informations and you can read whole content of email before sending. "+
			 "If we get your mail report, we will try to solve bug to the next update.");
			language.put(Words.BugReport, "Here you can see the whole content, which will be send to bugreports@mail.example");
			
			// One concatenated string: the char literal '\'' between "doesn" and "t" turns into an
			// apostrophe, giving "doesn't", and the " \n\n" before "Burnt game" starts the
			// burnt-game section after a blank line.
			language.put(Words.Rules, "Rules\n" +
		    "At the beginning of the game each player receives 4 cards from the deck. If your opponent wants to win the round, then must put the card of the same figure down. If your opponent does not have the same figure card or doesn"+'\''+"t want to play with the same figure card, then he/she could put any card down. If opponent played the card of the same figure to yours, you can continue round only if you have the same figure again or SEVEN. If nobody plays the card with the same figure to the first, then the first player starts a new round. Last player laying the card matching the figure of the initial card wins the round. If no one does, first player won. Then he takes the won pack and puts it upside down in front of him. The special card is SEVEN, which can substitute for any card. The winner of the last round always starts the new one. At the start of a new round each player receives sufficient amount of cards to mach the full count, which is four. If there is not enough cards in the deck to do so, the remaining cards are split in between players in such a way that each of them has the same amount of cards. At the end of the game, each player counts the points of the gained cards (stuck upside down in front of him). Cards with point value are only tens and aces both with the same value of ten point. Other cards are pointless (including 7). The winner of the last round receives additional 10 points. The maximum is therefore 90. The winner is the one with the most points. The loser of the previous game shuffles and gives each player 4 cards. The winner of previous game starts a new one. " +
		    " \n\n" +
		    "Burnt game\n" +
		    "Burnt game happens if any of players receives in hand 4 cards of the same figure. He becomes immediate winner and the game is over. The game can also be burnt by gradual postponement of cards - if a player puts down a certain card AT THE START OF THE ROUND and his opponents immediately put down the same figure one after another (ace-ace-ace-ace). The game is then burnt and the last player putting a card down is the winner. Winner only receives 1 point. It is not a burnt game if the four cards do not follow the initial card such as: (ace, ace, seven, seven, seven, seven)." 
			);
		}
		
	}
	
	/** Returns language word as String or empty string, if word (resource) doesn't exists 
	 * @param word word you want to get
	 * */
	public String getWord(Words word)
	{
		// HashMap.get returns null for a key that was never put, which is the case handled below.
		String asked=language.get(word);
		
		// A missing entry is reported rather than thrown, so the UI keeps running and shows blank
		// text instead of failing.
		if(asked==null)
		{
			// Callers always get a non-null String and can concatenate or draw it without a null
			// check.
			asked="";
			// The message names the key and the language code of the device locale, for example
			// "Bad language resource: About in en culture"; it does not say which table is loaded.
			String bug="Bad language resource: "+ word.toString() +" in "+Locale.getDefault().getLanguage()+" culture";
			// Writes an error file for the crash-report mechanism and passes the current thread as
			// the reporting thread; each lookup of a missing key triggers this again.
			TopExceptionHandler.MakeErrorFile(Thread.currentThread(), bug);
			// Also logs a warning tagged "Language Resource ", so the problem shows in the log
			// output as well as in the error file.
			Log.w("Language Resource ", bug);
		}
		return asked;
	}
	
	/** Switches language of the whole application between Czech and English
	 * @param lang
	 * (you must know that your string resources (my app words) must be filled in prepareResources) method before adding your new language!*/
	public void switchLanguage(Language lang)
	{
		//change language variable
		prepareResources(lang);
		// change setting
		Options.getOptions().setLanguage(lang);
		// Runs last on purpose: the screens re-read their strings, so the map must already hold
		// the new language, otherwise they would redraw the old text.
		updateLanguage();
	}
	
	/** Fired when switching language. It will update string resources on needed screens (some of them use strings and needs to be updated for player to see
	 * current language that runs the game)*/
	private void updateLanguage()
	{
		// Both lookups cast the screen to its concrete type, so the GuiManager entries for Menu
		// and Profile must be of these classes.
		MainMenuScreen screen=(MainMenuScreen)GuiManager.getGuiManager().getScreen(GuiManager.ScreenType.Menu);
		ProfileScreen profScreen=(ProfileScreen)GuiManager.getGuiManager().getScreen(GuiManager.ScreenType.Profile);
		// A null result means that screen is not available from GuiManager, so it is skipped
		// rather than updated.
		if(screen!=null)
		{
			screen.updateLanguage();
		}
		// Only the main menu and profile screens are refreshed here; other screens get the new
		// strings only when they call getWord again.
		if(profScreen!=null)
		{
			profScreen.updateLanguage();
		}
	}
}
