-- Source of src/main/assets/userDB.db (run by data/make-assets.py).
-- Only the tables that the code reads or writes without creating them itself.
-- user_category, user_staple_category, user_staple_word, subscription_detail, cross_app,
-- cross_app_used, cross_promotion, contribution and firebase_contribution are created by the code.

-- UI labels read by key (UserDatabase.getStringValues / getLabels). Replaced from
-- app_messages when the native language changes.
CREATE TABLE string_values (key TEXT, value TEXT);

-- Favourites (Edubank). Read by position: column 2 is pair_key_id (= masterword.set_id).
CREATE TABLE key_tag (id INTEGER PRIMARY KEY AUTOINCREMENT, user_cat_id INTEGER, pair_key_id INTEGER,
    db_name TEXT, is_sync INTEGER DEFAULT 0);

-- Own favourite lists: read as (id, name, int) by position.
CREATE TABLE user_cat (user_cat_id INTEGER PRIMARY KEY, name TEXT, is_active INTEGER DEFAULT 1, db_name TEXT);

-- Content packages. Read by position with select *: 0 product_id, 1 type, 2 name, 3 description,
-- 4 icon_image, 5 db_name (the pack that "Open" starts), 7 installed, 9 is_package.
CREATE TABLE all_package (product_id TEXT, type TEXT, name TEXT, description TEXT, icon_image TEXT,
    db_name TEXT, latest_version TEXT, installed INTEGER DEFAULT 0, version TEXT,
    is_package INTEGER DEFAULT 0, zip_name TEXT, isAudioDelete INTEGER DEFAULT 0);

-- One row per language audio pack. Read by position: column 2 is name. date holds epoch ms.
CREATE TABLE installed_audio_package (id INTEGER PRIMARY KEY AUTOINCREMENT, product_id TEXT, name TEXT,
    installed INTEGER DEFAULT 0, date TEXT, from_alert INTEGER DEFAULT 0,
    isAudioDelete INTEGER DEFAULT 0, isUpdated boolean DEFAULT 0);

-- Game scores: gaming = selCategory, game = selGame.
CREATE TABLE highscore (id INTEGER PRIMARY KEY AUTOINCREMENT, score REAL, gaming INTEGER, game INTEGER);

-- Old favourite ids to new set ids (the pack database holds the live copy).
CREATE TABLE old_id_map (old_id INTEGER, set_id INTEGER);

-- The bundled pack, installed (product_id = bundleId of its metadata.xml, which the launcher's import
-- then finds). version stays NULL: its import clears latest_version, and getInstalledPackage treats a
-- row whose version differs from latest_version as one to download again.
-- icon_image is opened as a file: the icon in the pack that the launcher unpacks into the files folder.
INSERT INTO all_package (product_id, type, name, description, icon_image, db_name, latest_version, installed,
    version, is_package, zip_name) VALUES ('com.ma.ldlang.scandinavian', 'p', 'Scandinavian words',
    'Swedish, Norwegian and Danish words with pictures and sounds.', '/data/data/com.ma.ldlang.scandinavian/files/pkg_iLP_ldprodlangpkg/image/cat_animals.png',
    'pkg_iLP_ldprodlangpkg', '1.0', 1, NULL, 1, 'pkg_iLP_ldprodlangpkg.zip');

-- Labels (English).
INSERT INTO string_values (key, value) VALUES ('KAlertPurchaseSuccessful', 'Thank you! Your purchase was successful.');
INSERT INTO string_values (key, value) VALUES ('lblAccessAllTargetLanguages', 'Access all target languages');
INSERT INTO string_values (key, value) VALUES ('lblAccessWithVoiceMatchMsg', 'To practise pronunciation, turn on @ in your device''s voice settings.');
INSERT INTO string_values (key, value) VALUES ('lblAccessWithVoiceMatchTag', '@');
INSERT INTO string_values (key, value) VALUES ('lblAccessparticularLanguage', 'Access to @');
INSERT INTO string_values (key, value) VALUES ('lblAdsFreePackageTitle', 'Remove ads');
INSERT INTO string_values (key, value) VALUES ('lblAlertRestoreUnpurchased', 'No earlier purchase was found to restore.');
INSERT INTO string_values (key, value) VALUES ('lblAlreadyBusy', 'Please wait, another task is still running.');
INSERT INTO string_values (key, value) VALUES ('lblAnd', 'and');
INSERT INTO string_values (key, value) VALUES ('lblAnswerText', 'Answer');
INSERT INTO string_values (key, value) VALUES ('lblAppName', 'Learn Scandinavian Languages');
INSERT INTO string_values (key, value) VALUES ('lblAppRateReminder', 'Do you enjoy the app? Please rate it.');
INSERT INTO string_values (key, value) VALUES ('lblArmyOfCategoriesQuestion', 'Which word belongs to this category?');
INSERT INTO string_values (key, value) VALUES ('lblArmyOfCategoriesScoreCardAns', 'Words of %translation%');
INSERT INTO string_values (key, value) VALUES ('lblAudio', 'Audio');
INSERT INTO string_values (key, value) VALUES ('lblAudioGameRightAnswer', 'Right answer');
INSERT INTO string_values (key, value) VALUES ('lblAudioGameSelectButton', 'Select');
INSERT INTO string_values (key, value) VALUES ('lblAudioGameSoundChamp', 'Sound Champ');
INSERT INTO string_values (key, value) VALUES ('lblAudioGameSoundDIce', 'Sound Dice');
INSERT INTO string_values (key, value) VALUES ('lblAudioGameWrongButton', 'Wrong');
INSERT INTO string_values (key, value) VALUES ('lblAudioSpeechQuestionMsg', 'Say @ in #');
INSERT INTO string_values (key, value) VALUES ('lblAudioUpdateMsg', 'New audio is available. Update now?');
INSERT INTO string_values (key, value) VALUES ('lblAvailableUpdate', 'Update available');
INSERT INTO string_values (key, value) VALUES ('lblBePro', 'Be Pro!');
INSERT INTO string_values (key, value) VALUES ('lblBuyBtn', 'Buy');
INSERT INTO string_values (key, value) VALUES ('lblCancelAlert', 'Cancel');
INSERT INTO string_values (key, value) VALUES ('lblCategories', 'Categories');
INSERT INTO string_values (key, value) VALUES ('lblCategoryName', 'Category name');
INSERT INTO string_values (key, value) VALUES ('lblChallengeArmyOfCategories', 'Army of Categories challenge');
INSERT INTO string_values (key, value) VALUES ('lblChallengeGuessTheWord', 'Guess the Word challenge');
INSERT INTO string_values (key, value) VALUES ('lblChallengeImageBasedQuiz', 'Picture Quiz challenge');
INSERT INTO string_values (key, value) VALUES ('lblChallengeScramble', 'Scramble challenge');
INSERT INTO string_values (key, value) VALUES ('lblChallengeWarOfWords', 'War of Words challenge');
INSERT INTO string_values (key, value) VALUES ('lblChallengeWordBattle', 'Word Battle challenge');
INSERT INTO string_values (key, value) VALUES ('lblChangeBaseLangMsg', 'Change your native language?');
INSERT INTO string_values (key, value) VALUES ('lblCheckEmailonDevice', 'Check the email on your device to continue.');
INSERT INTO string_values (key, value) VALUES ('lblClickMikemsg', 'Tap the microphone and speak.');
INSERT INTO string_values (key, value) VALUES ('lblContinueAlert', 'Continue');
INSERT INTO string_values (key, value) VALUES ('lblContribute', 'Contribute');
INSERT INTO string_values (key, value) VALUES ('lblContributeHintOppositeWords', 'Opposite words');
INSERT INTO string_values (key, value) VALUES ('lblContributeHintRoot', 'Root word');
INSERT INTO string_values (key, value) VALUES ('lblContributeHintSelectCategory', 'Select a category');
INSERT INTO string_values (key, value) VALUES ('lblContributeHintSelectLanguage', 'Select a language');
INSERT INTO string_values (key, value) VALUES ('lblContributeHintSimilarWords', 'Similar words');
INSERT INTO string_values (key, value) VALUES ('lblContributeHintUsage', 'Usage');
INSERT INTO string_values (key, value) VALUES ('lblContributeHintWord', 'Word');
INSERT INTO string_values (key, value) VALUES ('lblContributeMsg', 'Help us add words!');
INSERT INTO string_values (key, value) VALUES ('lblContributeReset', 'Reset');
INSERT INTO string_values (key, value) VALUES ('lblCorrectAnswer', 'Correct answer');
INSERT INTO string_values (key, value) VALUES ('lblCrossPromotion', 'More apps');
INSERT INTO string_values (key, value) VALUES ('lblDark', 'Dark');
INSERT INTO string_values (key, value) VALUES ('lblDownloadImages', 'Download images');
INSERT INTO string_values (key, value) VALUES ('lblDownloadImagesAlert', 'Images are needed for this game. Download them now?');
INSERT INTO string_values (key, value) VALUES ('lblDownloadImagesPackageAlert', 'Download the image package?');
INSERT INTO string_values (key, value) VALUES ('lblDownloadingAudioRequestDescription', 'Downloading @ audio');
INSERT INTO string_values (key, value) VALUES ('lblEditWordShowTargetLang', 'in @');
INSERT INTO string_values (key, value) VALUES ('lblEditWordSubmit', 'Submit');
INSERT INTO string_values (key, value) VALUES ('lblEditWordTitle', 'Suggest a correction');
INSERT INTO string_values (key, value) VALUES ('lblEmail', 'Email');
INSERT INTO string_values (key, value) VALUES ('lblEmailSignin', 'Sign in with email');
INSERT INTO string_values (key, value) VALUES ('lblExtracting', 'Installing @ ...');
INSERT INTO string_values (key, value) VALUES ('lblExtractingIMages', 'Installing images ...');
INSERT INTO string_values (key, value) VALUES ('lblExtractionCompletes', '@ is installed.');
INSERT INTO string_values (key, value) VALUES ('lblExtractionIMageCompletes', 'Images are installed.');
INSERT INTO string_values (key, value) VALUES ('lblExtractionLangFailed', 'Installing @ failed.');
INSERT INTO string_values (key, value) VALUES ('lblExtractionLangRetry', 'Retrying @ ...');
INSERT INTO string_values (key, value) VALUES ('lblExtractionOfImageFailed', 'Installing images failed.');
INSERT INTO string_values (key, value) VALUES ('lblFavouriteIcon', 'Edubank');
INSERT INTO string_values (key, value) VALUES ('lblFirstLastName', 'First and last name');
INSERT INTO string_values (key, value) VALUES ('lblFreeTrialVersionOver', 'Your free trial is over.');
INSERT INTO string_values (key, value) VALUES ('lblFullAppInappMsg', 'Unlock every word in every language.');
INSERT INTO string_values (key, value) VALUES ('lblFullAppInappTitle', 'Full app');
INSERT INTO string_values (key, value) VALUES ('lblFullPackageForSingleTitle', 'Full package');
INSERT INTO string_values (key, value) VALUES ('lblGameArmyOfCategories', 'Army of Categories');
INSERT INTO string_values (key, value) VALUES ('lblGameBegineerLevelAplabetsCount', 'Beginner (4 to 6 letters)');
INSERT INTO string_values (key, value) VALUES ('lblGameCategoryChallenge', 'Category challenge');
INSERT INTO string_values (key, value) VALUES ('lblGameDifficultyBeginner', 'Beginner');
INSERT INTO string_values (key, value) VALUES ('lblGameDifficultyExpert', 'Expert');
INSERT INTO string_values (key, value) VALUES ('lblGameExpertLevelAlphabetsCount', 'Expert (7 or more letters)');
INSERT INTO string_values (key, value) VALUES ('lblGameGuessTheWord', 'Guess the Word');
INSERT INTO string_values (key, value) VALUES ('lblGameIcon', 'Games');
INSERT INTO string_values (key, value) VALUES ('lblGameLevelNoOfWordsSelected', 'Number of words');
INSERT INTO string_values (key, value) VALUES ('lblGameLevelStart', 'Start');
INSERT INTO string_values (key, value) VALUES ('lblGameMode', 'Game mode');
INSERT INTO string_values (key, value) VALUES ('lblGamePaused', 'Paused');
INSERT INTO string_values (key, value) VALUES ('lblGameScore', 'Score');
INSERT INTO string_values (key, value) VALUES ('lblGameScoreCardAvgTime', 'Average time');
INSERT INTO string_values (key, value) VALUES ('lblGameScoreCardBack', 'Back');
INSERT INTO string_values (key, value) VALUES ('lblGameScoreCardHighScore', 'High score');
INSERT INTO string_values (key, value) VALUES ('lblGameScoreCardRetry', 'Retry');
INSERT INTO string_values (key, value) VALUES ('lblGameScoreCardTitle', 'Score card');
INSERT INTO string_values (key, value) VALUES ('lblGameScoreCardTotalTime', 'Total time');
INSERT INTO string_values (key, value) VALUES ('lblGameScramble', 'Scramble');
INSERT INTO string_values (key, value) VALUES ('lblGameScrambleHint', 'Hint');
INSERT INTO string_values (key, value) VALUES ('lblGameSkip', 'Skip');
INSERT INTO string_values (key, value) VALUES ('lblGameTime', 'Time');
INSERT INTO string_values (key, value) VALUES ('lblGameTotalAtempt', 'Total attempts');
INSERT INTO string_values (key, value) VALUES ('lblGameWarOfWords', 'War of Words');
INSERT INTO string_values (key, value) VALUES ('lblGameWordBattle', 'Word Battle');
INSERT INTO string_values (key, value) VALUES ('lblGameWrongAtempt', 'Wrong attempts');
INSERT INTO string_values (key, value) VALUES ('lblGuessTheWordQuestion', 'Guess the word for %translation%');
INSERT INTO string_values (key, value) VALUES ('lblGuessVisualForWord', 'Pick the picture for this word');
INSERT INTO string_values (key, value) VALUES ('lblGuest', 'Guest');
INSERT INTO string_values (key, value) VALUES ('lblGuestSignin', 'Continue as guest');
INSERT INTO string_values (key, value) VALUES ('lblHintSecond', 'Tap an answer to check it.');
INSERT INTO string_values (key, value) VALUES ('lblIMageMatch', 'Image Match');
INSERT INTO string_values (key, value) VALUES ('lblImage', 'Image');
INSERT INTO string_values (key, value) VALUES ('lblImageBasedQuiz', 'Picture Quiz');
INSERT INTO string_values (key, value) VALUES ('lblImageBasedQuizQuestion', 'Which word fits the picture?');
INSERT INTO string_values (key, value) VALUES ('lblImageHintFirst', 'Match each picture with its word.');
INSERT INTO string_values (key, value) VALUES ('lblImagePackageDownloadedmsg', 'The image package is downloaded.');
INSERT INTO string_values (key, value) VALUES ('lblLanguage', 'Language');
INSERT INTO string_values (key, value) VALUES ('lblLanguages', 'Languages');
INSERT INTO string_values (key, value) VALUES ('lblLater', 'Later');
INSERT INTO string_values (key, value) VALUES ('lblLetConnect', 'Let''s connect');
INSERT INTO string_values (key, value) VALUES ('lblLight', 'Light');
INSERT INTO string_values (key, value) VALUES ('lblLinkAccount', 'Link account');
INSERT INTO string_values (key, value) VALUES ('lblLockedContent', 'Locked content');
INSERT INTO string_values (key, value) VALUES ('lblMorePackages', 'More packages');
INSERT INTO string_values (key, value) VALUES ('lblMsgADsFreePurhase', 'Enjoy the app without ads.');
INSERT INTO string_values (key, value) VALUES ('lblMsgEduBankClickFirstTime', 'Sign in to keep your Edubank words on all your devices.');
INSERT INTO string_values (key, value) VALUES ('lblMsgSignOut', 'Sign out of your account on this device?');
INSERT INTO string_values (key, value) VALUES ('lblMsgVedioNotLoadedTryAgainLater', 'The video could not be loaded. Please try again later.');
INSERT INTO string_values (key, value) VALUES ('lblNext', 'Next');
INSERT INTO string_values (key, value) VALUES ('lblNoAlert', 'No');
INSERT INTO string_values (key, value) VALUES ('lblNoMatchMsg', 'That did not match. Try again.');
INSERT INTO string_values (key, value) VALUES ('lblNoVoiceInPut', 'No voice input was heard.');
INSERT INTO string_values (key, value) VALUES ('lblNotificationButtonAll', 'All');
INSERT INTO string_values (key, value) VALUES ('lblNotificationtext', 'Word of the day notification');
INSERT INTO string_values (key, value) VALUES ('lblOkAlert', 'OK');
INSERT INTO string_values (key, value) VALUES ('lblOpenEdubank', 'Open Edubank');
INSERT INTO string_values (key, value) VALUES ('lblOpenSetting', 'Open settings');
INSERT INTO string_values (key, value) VALUES ('lblOr', 'or');
INSERT INTO string_values (key, value) VALUES ('lblPassword', 'Password');
INSERT INTO string_values (key, value) VALUES ('lblPermissionRequired', 'Permission required');
INSERT INTO string_values (key, value) VALUES ('lblPersonalized', 'Personalized');
INSERT INTO string_values (key, value) VALUES ('lblPhonetic', 'Phonetic');
INSERT INTO string_values (key, value) VALUES ('lblPitch', 'Pitch');
INSERT INTO string_values (key, value) VALUES ('lblPitchValues', 'Pitch');
INSERT INTO string_values (key, value) VALUES ('lblPlay', 'Play');
INSERT INTO string_values (key, value) VALUES ('lblPotpourriTitle', 'Potpourri');
INSERT INTO string_values (key, value) VALUES ('lblPotpurriLanguageMsg', 'Choose up to five languages.');
INSERT INTO string_values (key, value) VALUES ('lblPractice', 'Practice');
INSERT INTO string_values (key, value) VALUES ('lblProceedToPurchase', 'Proceed to purchase');
INSERT INTO string_values (key, value) VALUES ('lblPronounceGameText', 'Pronounce the word');
INSERT INTO string_values (key, value) VALUES ('lblQuickListIcon', 'Quick lists');
INSERT INTO string_values (key, value) VALUES ('lblRecordPermissionMessage', 'The app needs the microphone to record your voice.');
INSERT INTO string_values (key, value) VALUES ('lblRecordPermissionTitle', 'Microphone');
INSERT INTO string_values (key, value) VALUES ('lblReducePriceMsg', 'Prices are lower for a short time.');
INSERT INTO string_values (key, value) VALUES ('lblRemoveFromEdubank', 'Remove from Edubank');
INSERT INTO string_values (key, value) VALUES ('lblRendering', 'Rendering');
INSERT INTO string_values (key, value) VALUES ('lblRestoreInApp', 'Restore purchases');
INSERT INTO string_values (key, value) VALUES ('lblResume', 'Resume');
INSERT INTO string_values (key, value) VALUES ('lblScoreCard', 'Score card');
INSERT INTO string_values (key, value) VALUES ('lblScoreCardShare', 'Share');
INSERT INTO string_values (key, value) VALUES ('lblSearch', 'Search');
INSERT INTO string_values (key, value) VALUES ('lblSearchHint', 'Search a word');
INSERT INTO string_values (key, value) VALUES ('lblSearchTermNotFound', 'Word not found.');
INSERT INTO string_values (key, value) VALUES ('lblSelectBothLangMsg', 'Please select both languages.');
INSERT INTO string_values (key, value) VALUES ('lblSelectDiffLangMsg', 'Please select two different languages.');
INSERT INTO string_values (key, value) VALUES ('lblSelectGameLevelText', 'Select a level');
INSERT INTO string_values (key, value) VALUES ('lblSelectLangMsg', 'Please select a language.');
INSERT INTO string_values (key, value) VALUES ('lblSelectLanguage', 'Select language');
INSERT INTO string_values (key, value) VALUES ('lblSelectTargetLanguageTitle', 'Which language do you want to learn?');
INSERT INTO string_values (key, value) VALUES ('lblSelectWords', 'Select words');
INSERT INTO string_values (key, value) VALUES ('lblSelectedBaseLanguageMsg', 'Your native language is set.');
INSERT INTO string_values (key, value) VALUES ('lblSendFeedback', 'Send feedback');
INSERT INTO string_values (key, value) VALUES ('lblSettingAM', 'AM');
INSERT INTO string_values (key, value) VALUES ('lblSettingAppSettings', 'App settings');
INSERT INTO string_values (key, value) VALUES ('lblSettingDisclaimer', 'Disclaimer');
INSERT INTO string_values (key, value) VALUES ('lblSettingFAQ', 'FAQ');
INSERT INTO string_values (key, value) VALUES ('lblSettingGameSound', 'Game sound');
INSERT INTO string_values (key, value) VALUES ('lblSettingGetInTouch', 'Get in touch');
INSERT INTO string_values (key, value) VALUES ('lblSettingIn', 'in');
INSERT INTO string_values (key, value) VALUES ('lblSettingInformation&Support', 'Information and support');
INSERT INTO string_values (key, value) VALUES ('lblSettingMsgUnlockBaseLang', 'Unlock to change your native language.');
INSERT INTO string_values (key, value) VALUES ('lblSettingPM', 'PM');
INSERT INTO string_values (key, value) VALUES ('lblSettingPrivacyPolicy', 'Privacy policy');
INSERT INTO string_values (key, value) VALUES ('lblSettingPurchased', 'Purchased');
INSERT INTO string_values (key, value) VALUES ('lblSettingRateApp', 'Rate the app');
INSERT INTO string_values (key, value) VALUES ('lblSettingSelectionCategory', 'Select categories');
INSERT INTO string_values (key, value) VALUES ('lblSettingSelectionTitle', 'Selection');
INSERT INTO string_values (key, value) VALUES ('lblSettingShareApp', 'Share the app');
INSERT INTO string_values (key, value) VALUES ('lblSettingTerms&Condition', 'Terms and conditions');
INSERT INTO string_values (key, value) VALUES ('lblSettings', 'Settings');
INSERT INTO string_values (key, value) VALUES ('lblSettingsCategory', 'Categories');
INSERT INTO string_values (key, value) VALUES ('lblSettingsLanguage', 'Languages');
INSERT INTO string_values (key, value) VALUES ('lblSettingsSave', 'Save');
INSERT INTO string_values (key, value) VALUES ('lblSharingTitle', 'Share via');
INSERT INTO string_values (key, value) VALUES ('lblShuffle', 'Shuffle');
INSERT INTO string_values (key, value) VALUES ('lblSignIn', 'Sign in');
INSERT INTO string_values (key, value) VALUES ('lblSignOut', 'Sign out');
INSERT INTO string_values (key, value) VALUES ('lblSingleTargetInappMsg', 'Unlock all words of this language.');
INSERT INTO string_values (key, value) VALUES ('lblSingleTargetInappTitle', 'Unlock language');
INSERT INTO string_values (key, value) VALUES ('lblSoundChampQuestionText', 'Which word do you hear?');
INSERT INTO string_values (key, value) VALUES ('lblSoundDiceQuestionText', 'Find the sound of %translation%');
INSERT INTO string_values (key, value) VALUES ('lblSpeakNowMsg', 'Speak now');
INSERT INTO string_values (key, value) VALUES ('lblStoragePermissionMessage', 'The app needs storage access to save files.');
INSERT INTO string_values (key, value) VALUES ('lblStoragePermissionTitle', 'Storage');
INSERT INTO string_values (key, value) VALUES ('lblSureToSignOut', 'Do you want to sign out?');
INSERT INTO string_values (key, value) VALUES ('lblSwitchLanguageIcon', 'Switch language');
INSERT INTO string_values (key, value) VALUES ('lblSyncingInProgress', 'Syncing ...');
INSERT INTO string_values (key, value) VALUES ('lblSystemDefault', 'System default');
INSERT INTO string_values (key, value) VALUES ('lblTargetLanguageButton', 'Learn');
INSERT INTO string_values (key, value) VALUES ('lblText', 'Text');
INSERT INTO string_values (key, value) VALUES ('lblTextImageGameQuestionText', 'Pick the picture for %translation%');
INSERT INTO string_values (key, value) VALUES ('lblTheme', 'Theme');
INSERT INTO string_values (key, value) VALUES ('lblThemeTitle', 'Choose a theme');
INSERT INTO string_values (key, value) VALUES ('lblTitleForCustomCategory', 'My list');
INSERT INTO string_values (key, value) VALUES ('lblTitleMoreApps', 'More apps');
INSERT INTO string_values (key, value) VALUES ('lblTryAgain', 'Try again');
INSERT INTO string_values (key, value) VALUES ('lblTurboPlay', 'Turbo play');
INSERT INTO string_values (key, value) VALUES ('lblTurboPlayDelaytime', 'Delay between words');
INSERT INTO string_values (key, value) VALUES ('lblTurboPlayRepeat', 'Repeat');
INSERT INTO string_values (key, value) VALUES ('lblTurboPlayRepeatTime', 'Repeat count');
INSERT INTO string_values (key, value) VALUES ('lblTurboPlayStop', 'Stop');
INSERT INTO string_values (key, value) VALUES ('lblUpdate', 'Update');
INSERT INTO string_values (key, value) VALUES ('lblVisualRoundQuiz', 'Visual round');
INSERT INTO string_values (key, value) VALUES ('lblWeeklyPlan', 'Weekly plan');
INSERT INTO string_values (key, value) VALUES ('lblWODCategoryTitle', 'Word of the day categories');
INSERT INTO string_values (key, value) VALUES ('lblWODTitleText', 'Word of the day');
INSERT INTO string_values (key, value) VALUES ('lblWatchNow', 'Watch now');
INSERT INTO string_values (key, value) VALUES ('lblWatchVideo', 'Watch a video');
INSERT INTO string_values (key, value) VALUES ('lblWodNotificationMessage', '''@'' is called ''#'' in $');
INSERT INTO string_values (key, value) VALUES ('lblWord', 'Word');
INSERT INTO string_values (key, value) VALUES ('lblWordHintFirst', 'Match each word with its translation.');
INSERT INTO string_values (key, value) VALUES ('lblWordMatch', 'Word Match');
INSERT INTO string_values (key, value) VALUES ('lblWords', 'Words');
INSERT INTO string_values (key, value) VALUES ('lblWordsInappMsg', 'Unlock all words.');
INSERT INTO string_values (key, value) VALUES ('lblWordsInappTitle', 'All words');
INSERT INTO string_values (key, value) VALUES ('lblYesAlert', 'Yes');
INSERT INTO string_values (key, value) VALUES ('lblYourAnswerText', 'Your answer');
INSERT INTO string_values (key, value) VALUES ('lblbaseLanguagesPackageTitle', 'Native languages');
INSERT INTO string_values (key, value) VALUES ('lblsettingIsCalled', 'is called');
INSERT INTO string_values (key, value) VALUES ('lblupdateMsgEnglishLang', 'Choose your variant of English.');
INSERT INTO string_values (key, value) VALUES ('lblupdateTitleEnglishLang', 'English');
INSERT INTO string_values (key, value) VALUES ('lblwatchvideoleft', 'Videos left today: @');
INSERT INTO string_values (key, value) VALUES ('lbleditWord/ContributeRecord', 'Record');
INSERT INTO string_values (key, value) VALUES ('msgAllLanguagePackInstalled', 'All language packs are installed.');
INSERT INTO string_values (key, value) VALUES ('msgAlreadyExist', 'This name already exists.');
INSERT INTO string_values (key, value) VALUES ('msgAudioMissing', 'The audio for this word is not installed.');
INSERT INTO string_values (key, value) VALUES ('msgAudioNotFound', 'Audio not found.');
INSERT INTO string_values (key, value) VALUES ('msgChooseContributer', 'Choose an account');
INSERT INTO string_values (key, value) VALUES ('msgDataLoading', 'Loading ...');
INSERT INTO string_values (key, value) VALUES ('msgDeleteWordFromEduBank', 'Remove this word from Edubank?');
INSERT INTO string_values (key, value) VALUES ('msgDeleteCategory', 'Delete this list?');
INSERT INTO string_values (key, value) VALUES ('msgDownloadImage', 'Download images?');
INSERT INTO string_values (key, value) VALUES ('msgDownloadingStarts', 'Download started.');
INSERT INTO string_values (key, value) VALUES ('msgEnterCarName', 'Enter a name');
INSERT INTO string_values (key, value) VALUES ('msgError', 'Something went wrong.');
INSERT INTO string_values (key, value) VALUES ('msgExit', 'Do you want to exit?');
INSERT INTO string_values (key, value) VALUES ('msgFBPostScore', 'My@score@is');
INSERT INTO string_values (key, value) VALUES ('msgFavoriteEmptyAlert', 'Your Edubank is empty.');
INSERT INTO string_values (key, value) VALUES ('msgFavoriteSuccessfulAlert', 'Added to Edubank.');
INSERT INTO string_values (key, value) VALUES ('msgForLinkUserEmail', 'Enter the email to link your account.');
INSERT INTO string_values (key, value) VALUES ('msgInAppProblem', 'The purchase could not be completed.');
INSERT INTO string_values (key, value) VALUES ('msgInAppRestoreAlert', 'Your purchases are restored.');
INSERT INTO string_values (key, value) VALUES ('msgInsufficientQuestionInGame', 'Not enough words for this game. Choose more categories.');
INSERT INTO string_values (key, value) VALUES ('msgInternetErrorAlert', 'No internet connection.');
INSERT INTO string_values (key, value) VALUES ('msgLockedContentwithWatchVideo', 'This word is locked. Watch a video to unlock it for an hour.');
INSERT INTO string_values (key, value) VALUES ('msgMandatoryFieldValidationAlert', 'Please fill in all required fields.');
INSERT INTO string_values (key, value) VALUES ('msgNeedRecordPermission', 'Microphone permission is needed.');
INSERT INTO string_values (key, value) VALUES ('msgNoAudioRecorded', 'No audio was recorded.');
INSERT INTO string_values (key, value) VALUES ('msgOnNoSettingSelection', 'Please select at least one item.');
INSERT INTO string_values (key, value) VALUES ('msgOnSelectAtLeastThreeCategory', 'Please select at least three categories.');
INSERT INTO string_values (key, value) VALUES ('msgOnShuffle', 'Shuffled');
INSERT INTO string_values (key, value) VALUES ('msgQuizLessQuestionAlert', 'There are fewer questions than selected.');
INSERT INTO string_values (key, value) VALUES ('msgSelectAtLeastOneWord', 'Please select at least one word.');
INSERT INTO string_values (key, value) VALUES ('msgSetNumberOfQues', 'Set the number of questions.');
INSERT INTO string_values (key, value) VALUES ('msgSettingRestored', 'Settings restored.');
INSERT INTO string_values (key, value) VALUES ('msgStopAudioOfTurboPlay', 'Stop turbo play first.');
INSERT INTO string_values (key, value) VALUES ('msgStopMultipleDownloading', 'Another download is running. Please wait.');
INSERT INTO string_values (key, value) VALUES ('msgThankForContribution', 'Thank you for your contribution!');
INSERT INTO string_values (key, value) VALUES ('msgWordOfTheDay', 'Word of the day');
INSERT INTO string_values (key, value) VALUES ('msgconvertingAppInNativeLanguage', 'Switching the app to @ ...');
