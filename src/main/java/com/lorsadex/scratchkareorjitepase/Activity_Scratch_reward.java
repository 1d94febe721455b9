package com.lorsadex.scratchkareorjitepase;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.lorsadex.scratchkareorjitepase.Configs.App_config;
import com.lorsadex.scratchkareorjitepase.Configs.Method.Methods.Method;
import com.lorsadex.scratchkareorjitepase.Configs.Method.Methods.Shared;
import com.lorsadex.scratchkareorjitepase.Configs.SharePrefernc;

import in.myinnos.androidscratchcard.ScratchCard;

public class Activity_Scratch_reward extends AppCompatActivity {
    private TextView textViewWin, txtCopanTotal, txtMoney, txtmsg;
    private ScratchCard scratchCard;
    private Context mContext;
    private Shared shared;
    private int randomNum = 0, randomNumshare = 0;
    int totalrendom = 0;
    private boolean isShare = false;
    boolean isRunning = false;
    boolean click_inter = false, Is_click_inter = false;
    private CardView btnredeem;
    SharePrefernc utility;
    private CardView btn_share;
    ImageView img_back;
    MediaPlayer mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_reward);
        mContext = this;
        shared = new Shared(mContext);
        reference();
        init();
        mp = MediaPlayer.create(this, R.raw.sound);

    }

    void reference() {
        utility = new SharePrefernc(this);
        txtMoney = findViewById(R.id.txt_total_coin);
        textViewWin = findViewById(R.id.textViewWin);
        txtCopanTotal = findViewById(R.id.txtCopanTotal);
        scratchCard = findViewById(R.id.scratchCard);
        txtmsg = findViewById(R.id.txtmsg);
        btnredeem = findViewById(R.id.card_withdrawal);
        btn_share = findViewById(R.id.card_share_to_earn);
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                MainActivity.showADS();
            }
        });
        btnredeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_Scratch_reward.this, Withdrawal.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                MainActivity.showADS();
            }
        });
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });
        Method.fbShowBothBanner(mContext, findViewById(R.id.baner_btm));
        Method.fbShowBothBanner1(mContext, findViewById(R.id.baner_top));
    }

    void init() {
        loadRandomNumber();
        scratchCard.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratch(ScratchCard scratchCard, float visiblePercent) {
                if (visiblePercent > .92) {
                    scratchCard.setVisibility(View.GONE);
                    if (shared.getCoupan() != 0) {
                        dailog();
                    } else if ((utility.getClick_Dailog().matches("111")) && (utility.getInter_click().matches("false"))) {
                        dailogGetMoney();
                    } else if (utility.getOPBenDilg().matches("111") && utility.getBnrclik().matches("false")) {
                        Dailog_banner();
                    } else if (utility.getClick_Dailog().matches("222")) {
                        dailogGetMoney();
                    } else if (utility.getOPBenDilg().matches("222")) {
                        Dailog_banner();
                    } else {
                        dailogCardOver();
                    }
                }
            }
        });
        txtMoney.setText(" " + shared.getWinprice());
        txtCopanTotal.setText(getResources().getString(R.string.total_coupans) + shared.getCoupan());

    }

    private void loadRandomNumber() {
        if (shared.getCoupan() != 0) {
            if (shared.getWinprice() > 3500) {
                randomNum = App_config.getRandomValueInBet(0, 1);
                textViewWin.setText(randomNum + "");
            } else if (shared.getWinprice() > 3000) {
                randomNum = App_config.getRandomValueInBet(0, 3);
                textViewWin.setText(randomNum + "");
            } else if (shared.getWinprice() > 2000) {
                randomNum = App_config.getRandomValueInBet(0, 7);
                textViewWin.setText(randomNum + "");
            } else if (shared.getWinprice() > 1000) {
                randomNum = App_config.getRandomValueInBet(0, 15);
                textViewWin.setText(randomNum + "");
            } else {
                randomNum = App_config.getRandomValueInBet(0, 30);
                textViewWin.setText(randomNum + "");
            }
        } else {
            txtmsg.setText("आपके खाते में स्क्रैच समाप्त हो गई हे.");
            textViewWin.setText("");
        }
    }

    void dailog() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View dialogLayout = getLayoutInflater().inflate(R.layout.scratchdialog, null);
        dialog.setView(dialogLayout);
        final Button btnsave = dialogLayout.findViewById(R.id.savemoney);
        final TextView msg = dialogLayout.findViewById(R.id.msg);
        msg.setText("Your Earned Win is  " + randomNum);
        final AlertDialog alertDialog = dialog.create();
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                coin_effet();
                checkCopan();
                alertDialog.cancel();
                if (utility.getClick().matches("1")) {
                    finish();
                    overridePendingTransition(0, 0);
                    startActivity(getIntent());
                    overridePendingTransition(0, 0);
                } else {
                    onBackPressed();
                }
                MainActivity.showADS();
                mp.start();
            }
        });
        alertDialog.show();
    }

    void dailogCardOver() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View dialogLayout = getLayoutInflater().inflate(R.layout.scratchdialog, null);
        dialog.setView(dialogLayout);
        final Button btnsave = dialogLayout.findViewById(R.id.savemoney);
        btnsave.setText("OK");
        final TextView msg = dialogLayout.findViewById(R.id.msg);
        msg.setText("आपके खाते में स्क्रैच समाप्त हो गई हे. कल आपको नई स्क्रैच कार्ड दिए जायेंगे।");
        final AlertDialog alertDialog = dialog.create();
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                onBackPressed();
            }
        });
        alertDialog.show();
    }

    void dailogShareReward(String msg) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View dialogLayout = getLayoutInflater().inflate(R.layout.scratchdialogerror, null);
        builder.setView(dialogLayout);
        builder.setCancelable(false);
        Button btnwatchvideo = dialogLayout.findViewById(R.id.btnwatchvideo);
        final AlertDialog dialogd = builder.create();
        TextView txtmsg = dialogLayout.findViewById(R.id.txtmsg);
        txtmsg.setText(msg + randomNumshare);
        btnwatchvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtMoney.setText(shared.getWinprice() + "");
                dialogd.dismiss();
                MainActivity.showADS();
                mp.start();
                coin_effet();
            }
        });
        dialogd.show();
    }

    void dailogClickReward(String msg) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View dialogLayout = getLayoutInflater().inflate(R.layout.scratchdialogerror, null);
        builder.setView(dialogLayout);
        builder.setCancelable(false);
        Button btnwatchvideo = dialogLayout.findViewById(R.id.btnwatchvideo);
        final AlertDialog dialogd = builder.create();
        TextView txtmsg = dialogLayout.findViewById(R.id.txtmsg);
        txtmsg.setText(msg + randomNumshare);
        btnwatchvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtMoney.setText(shared.getWinprice() + "");
                dialogd.dismiss();
                finish();
                overridePendingTransition(0, 0);
                startActivity(getIntent());
                overridePendingTransition(0, 0);
                mp.start();
                coin_effet();
            }
        });
        dialogd.show();
    }

    private void coin_effet() {
        YoYo.with(Techniques.Pulse)
                .duration(700)
                .repeat(2)
                .playOn(findViewById(R.id.img_chips));
    }

    void Dailog_banner() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View dialogLayout = getLayoutInflater().inflate(R.layout.scratchdialoggetmoney, null);
        builder.setView(dialogLayout);
        builder.setCancelable(false);
        final Button btnGetMoney = dialogLayout.findViewById(R.id.btnGetMoney);
        final TextView txtmsg = dialogLayout.findViewById(R.id.txtmsg);
        txtmsg.setText("नीचे जो विज्ञापन(Ad) अ।रहिहै उसपे क्लिक करनके 30 सेकंड रुके आपको 50 तक मिलेंगे।");
        final AlertDialog dialogd = builder.create();
        btnGetMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utility.setReadyForClick("yes");
                dialogd.dismiss();
                Method.fbShowBothBanner(Activity_Scratch_reward.this, findViewById(R.id.baner_btm));
                Toast.makeText(mContext, "banner पे क्लिक करनके 30 सेकंड रुके आपको 50 तक मिलेंगे।", Toast.LENGTH_SHORT).show();
                Log.e("log_for_banner", "refrash banner");
            }
        });
        dialogd.show();
    }


    void dailogGetMoney() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View dialogLayout = getLayoutInflater().inflate(R.layout.scratchdialoggetmoney, null);
        builder.setView(dialogLayout);
        builder.setCancelable(false);
        final Button btnGetMoney = dialogLayout.findViewById(R.id.btnGetMoney);
        final AlertDialog dialogd = builder.create();
        btnGetMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shared.setIsVideoover(false);
                dialogd.dismiss();
                utility.setchk_is_on("Yes");
                if (!Method.DisplayInterAds_fb()) {
                    finish();
                    overridePendingTransition(0, 0);
                    startActivity(getIntent());
                    overridePendingTransition(0, 0);
                    Toast.makeText(mContext, "किपिया दुबारा प्रयास करे.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "क्लिक करे और 30 सेकंड रुके आपको 50 तक मिलेंगे।", Toast.LENGTH_LONG).show();
                }

            }
        });
        dialogd.show();
    }

    void checkCopan() {
        if (shared.getCoupan() <= utility.getTotal_creatch() && shared.getCoupan() != 0) {
            if (shared.getWinprice() != 0) {
                totalrendom = randomNum + shared.getWinprice();
                shared.setWinprice(totalrendom);
                txtMoney.setText(totalrendom + "");
            } else {
                shared.setWinprice(randomNum);
                txtMoney.setText(randomNum + "");
            }
            shared.setCoupon(shared.getCoupan() - 1);
            txtCopanTotal.setText(getResources().getString(R.string.total_coupans) + shared.getCoupan());
        } else {
            shared.setCoupon(0);
            txtmsg.setText("आपके खाते में स्क्रैच समाप्त हो गई हे.");
            textViewWin.setText("");
            Toast.makeText(mContext, "" + getResources().getString(R.string.scratch_card_over), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isShare && isRunning) {
            isShare = false;
            isRunning = false;
            if (shared.getshare_ccount() != shared.getsharepluse_count()) {
                shared.setsharepluse_count((shared.getsharepluse_count() + 1));
                randomNumshare = App_config.getRandomValueInBet(0, App_config.max_valu_of_share);
                shared.setWinprice(randomNumshare + shared.getWinprice());
                shared.setisSecondTimeShare(false);
                dailogShareReward("Share App Reward is  ");
            } else {
                Toast.makeText(mContext, "Today Share Limit Over..!", Toast.LENGTH_SHORT).show();
            }
        }
        ///Reward Ads work
        if (utility.getchk_inter()) {
            randomNumshare = App_config.getRandomValueInBet(0, App_config.max_valu_of_share);
            shared.setWinprice(randomNumshare + shared.getWinprice());
            dailogClickReward("Click Ads Reward is  ");
            utility.setchk_inter(false);
        } else if (Method.check_for_inter_click == true) {
            finish();
            overridePendingTransition(0, 0);
            startActivity(getIntent());
            overridePendingTransition(0, 0);
            Method.check_for_inter_click = false;
            Toast.makeText(mContext, "आपने क्लिक नहीं किया किपिया दुबारा प्रयास करे.", Toast.LENGTH_LONG).show();
        }

    }

    void share() {
        new CountDownTimer(6000, 1000) { // adjust the milli seconds here
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                isRunning = true;
            }
        }.start();
        isShare = true;

        try {
            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
            whatsappIntent.setType("text/plain");
            whatsappIntent.setPackage("com.whatsapp");
            whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            String shareMessage = "\uD83D\uDCF1\uD83D\uDCF1\uD83D\uDCF1 सभी स्मार्टफोन यूजर ध्यान दे \uD83D\uDCF1\uD83D\uDCF1\uD83D\uDCF1"
                    + "ऑनलाइन पैसे \uD83D\uDCB0"
                    + "कमाने का एक बहुत ही सुनहरा अवसर हैं आपके पास, \"इसे एक बार जरूर \u092a\u095d\u0947\""
                    + "| \uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47 \uD83C\uDF81\uD83C\uDF81\uD83C\uDF81 Scratch To Win ".concat(" में आपका स्वागत हैं\uD83C\uDF81\uD83C\uDF81\uD83C\uDF81Scratch To Win ")
                    + "दे रहा हैं पैसे कमाने का एक सुनहरा मौका | "
                    + "Scratch To Win अप्प में आप रोजाना 400-500 रूपए आसानी से कमा सकते हो | "
                    + "महीने के 15000 से 20000 रूपए आपकी इनकम हो सकती हैं | "
                    + "Scratch To Win आपको फ्री में Cash नहीं दे रहा हैं आपको रोजाना अप्प में 10 मिनट का वर्क करना हैं उसी के पैसे आपको दे रहा हैं तो दोस्तों पैसे कमाने के इस अच्छे मोके को गवांये नहीं और अभी डाउनलोड करे और वर्क स्टार्ट कर दे|"
                    + "." + "\n"
                    + "https://play.google.com/store/apps/details?id=" + "com.lorsadex.scratchkareorjitepase";
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            try {
                startActivity(whatsappIntent);
            } catch (ActivityNotFoundException ex) {
                Intent Shareintent = new Intent(Intent.ACTION_SEND);
                Shareintent.setType("text/plain");
                Shareintent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                String shareMessages = "\uD83D\uDCF1\uD83D\uDCF1\uD83D\uDCF1 सभी स्मार्टफोन यूजर ध्यान दे \uD83D\uDCF1\uD83D\uDCF1\uD83D\uDCF1"
                        + "ऑनलाइन पैसे \uD83D\uDCB0"
                        + "कमाने का एक बहुत ही सुनहरा अवसर हैं आपके पास, \"इसे एक बार जरूर \u092a\u095d\u0947\""
                        + "| \uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47 \uD83C\uDF81\uD83C\uDF81\uD83C\uDF81 Scratch To Win ".concat(" में आपका स्वागत हैं\uD83C\uDF81\uD83C\uDF81\uD83C\uDF81Scratch To Win ")
                        + "दे रहा हैं पैसे कमाने का एक सुनहरा मौका | "
                        + "Scratch To Win अप्प में आप रोजाना 400-500 रूपए आसानी से कमा सकते हो | "
                        + "महीने के 15000 से 20000 रूपए आपकी इनकम हो सकती हैं | "
                        + "Scratch To Win आपको फ्री में Cash नहीं दे रहा हैं आपको रोजाना अप्प में 10 मिनट का वर्क करना हैं उसी के पैसे आपको दे रहा हैं तो दोस्तों पैसे कमाने के इस अच्छे मोके को गवांये नहीं और अभी डाउनलोड करे और वर्क स्टार्ट कर दे|"
                        + "." + "\n"
                        + "https://play.google.com/store/apps/details?id=" + "com.lorsadex.scratchkareorjitepase";
                Shareintent.putExtra(Intent.EXTRA_TEXT, shareMessages);
                startActivity(Intent.createChooser(Shareintent, "choose one"));
            }
        } catch (Exception e) {
        }
    }
}
