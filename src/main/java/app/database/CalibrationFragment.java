/*
 * Shows four sight images and four buttons that let the user nudge a horizontal and a vertical
 * pixel offset, and sizes and places every view from the screen size plus those offsets.
 * onViewCreated looks up the views, reads the stored offsets from the default shared preferences,
 * lays the screen out once and then wires the buttons. Each button changes one offset by one
 * pixel, reruns updateLayout and writes both offsets back under the keys CalibraX and CalibraY.
 * offsetX and offsetY are the state shared by all of these steps.
 */
package app.database;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.lorridex.fsradiopanel.trial.R;

/**
 * Fragment with user calibration settings.
 */
public class CalibrationFragment extends Fragment {


    // Desplazamientos de calibración en píxels, guardados en preferencias
    private int offsetX;
    private int offsetY;

    /**
     * Each sight image sits inside its own LinearLayout; updateLayout positions a sight by the
     * padding of that layout and sizes it through its layout params.
     */
    private ImageView mirilla1, mirilla2, mirilla3, mirilla4;
    private LinearLayout mirilla1Layout, mirilla2Layout, mirilla3Layout, mirilla4Layout;
    /**
     * The four buttons, each wrapped in a LinearLayout that updateLayout positions by padding in
     * the same way as the sights.
     */
    private ImageView btnMenVer, btnMasVer, btnMenHor, btnMasHor;
    private LinearLayout menVerLayout, masVerLayout, menHorLayout, masHorLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_calibrar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViews reads getView(), which is non-null only once onCreateView has returned, so it
        // must run here. loadCalibration must come before updateLayout, or the first layout would
        // use offsets of zero instead of the stored ones.
        findViews();
        loadCalibration();
        updateLayout();
        bindClickListeners();
    }


    /**
     * Binds click listeners to the calibration buttons.
     */
    private void bindClickListeners() {
        // The handlers accept the clicked view but never read it.
        btnMenVer.setOnClickListener(v -> decreaseOffsetY(v));
        btnMasVer.setOnClickListener(v -> increaseOffsetY(v));
        btnMenHor.setOnClickListener(v -> decreaseOffsetX(v));
        btnMasHor.setOnClickListener(v -> increaseOffsetX(v));
    }


    /**
     * Missing keys give 0, so a first run lays the screen out with no offset.
     */
    private void loadCalibration() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        offsetX = prefs.getInt("CalibraX", 0);
        offsetY = prefs.getInt("CalibraY", 0);
    }


    private void saveCalibration() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor ed = prefs.edit();
        ed.putInt("CalibraX",offsetX);
        ed.putInt("CalibraY", offsetY);

        // apply() writes to disk in the background; the preferences already hold the new values in
        // memory when it returns.
        ed.apply();

        // Both offsets go to the verbose log on every save.
        Log.v("XXXXX-Mi debug","Dato->" +  offsetX);
        Log.v("XXXXX-Mi debug","Dato->" +  offsetY);
    }

    /**
     * Decreases the vertical calibration offset.
     */
    private void decreaseOffsetY(View v) {
        // Offsets have no bounds, and each tap moves by one pixel. The layout is redrawn before
        // the value is saved; the other three handlers follow the same order.
        offsetY--;
        updateLayout();
        saveCalibration();
    }

    /**
     * Increases the vertical calibration offset.
     */
    private void increaseOffsetY(View v) {
        offsetY++;
        updateLayout();
        saveCalibration();
    }


    private void decreaseOffsetX(View v) {
        offsetX--;
        updateLayout();
        saveCalibration();
    }

    private void increaseOffsetX(View v) {
        offsetX++;
        updateLayout();
        saveCalibration();
    }

    /**
     * Stores references to onscreen views for faster access later.
     */
    private void findViews() {
        mirilla1Layout = getView().findViewById(R.id.Mirilla1layout);
        mirilla1 = getView().findViewById(R.id.Mirilla1);
        menVerLayout = getView().findViewById(R.id.LayoutMenVer);
        btnMenVer = getView().findViewById(R.id.BtnMenVer);
        mirilla2Layout = getView().findViewById(R.id.Mirilla2layout);
        mirilla2 = getView().findViewById(R.id.Mirilla2);
        menHorLayout = getView().findViewById(R.id.LayoutMenHor);
        btnMenHor = getView().findViewById(R.id.BtnMenHor);
        masHorLayout = getView().findViewById(R.id.LayoutMasHor);
        btnMasHor = getView().findViewById(R.id.BtnMasHor);
        mirilla3Layout = getView().findViewById(R.id.Mirilla3layout);
        mirilla3 = getView().findViewById(R.id.Mirilla3);
        masVerLayout = getView().findViewById(R.id.LayoutMasVer);
        btnMasVer = getView().findViewById(R.id.BtnMasVer);
        mirilla4Layout = getView().findViewById(R.id.Mirilla4layout);
        mirilla4 = getView().findViewById(R.id.Mirilla4);
    }


    /**
     * Updates view sizes and positions according to current offset values.
     */
    private void updateLayout() {
        // The build is treated as trial when the package name contains "trial", and only then is a
        // margin taken off the height.
        boolean isTrial = getContext().getPackageName().contains("trial");
        // offsetX is added once, as the panels add it, so the sights show where the panels land.
        float baseWidth = (float) getResources().getDisplayMetrics().widthPixels + offsetX;
        float baseHeight = getResources().getDisplayMetrics().heightPixels;
        if (isTrial) {
            // En la versión trial se resta a la altura un margen que depende del tamaño de pantalla
            int limitSmall = (int) (401 * getResources().getDisplayMetrics().density);
            int limitSmallBis= (int) (400 * getResources().getDisplayMetrics().density);
            int limitElveno1 = (int) (720 * getResources().getDisplayMetrics().density);
            int limitElveno2 = (int) (720 * getResources().getDisplayMetrics().density);
            int normal32 = (int) (32 * getResources().getDisplayMetrics().density);
            int pequeno50 = (int) (50 * getResources().getDisplayMetrics().density);
            int grande90 = (int) (90 * getResources().getDisplayMetrics().density);
            // The three tests read the height as already reduced by earlier tests. With density 2,
            // a height of 1600 fails the first two tests and the third leaves 1420, while a height
            // of 1000 falls in the middle band and becomes 900. A height exactly equal to
            // limitElveno1 matches none of the branches and keeps its full value.
            if (baseHeight < limitSmall) {
                baseHeight -= normal32;
            }
            if (baseHeight > limitSmallBis && baseHeight < limitElveno2) {
                baseHeight -= pequeno50;
            }
            if (baseHeight > limitElveno1) {
                baseHeight -= grande90;
            }
        }
        int offY = offsetY;
        float pixelAncho = baseWidth;
        // offsetY is added after the trial margin, so it shifts the height base that every
        // vertical size and padding below is computed from.
        float pixelAlto = baseHeight + offY;

        // Graphic Mirilla1Layout padding
        int padLeft = Math.round(65f * pixelAncho / 800f);
        int padUp = Math.round(63f * pixelAlto / 1172f);
        int padRight = 0;
        int padDown = Math.round(420f * pixelAlto / 1172f);
        mirilla1Layout.setPadding(padLeft, padUp, padRight, padDown);

        // Mirilla1 size
        ViewGroup.LayoutParams lp = mirilla1.getLayoutParams();
        int width = Math.round(70f * pixelAncho / 800f);
        lp.width = width;
        int height = Math.round(70f * pixelAlto / 1172f);
        lp.height = height;
        mirilla1.setLayoutParams(lp);

        padLeft = Math.round(240f * pixelAncho / 800f);
        padUp = Math.round(68f * pixelAlto / 1172f);
        padRight = 0;
        padDown = 0;
        menVerLayout.setPadding(padLeft, padUp, padRight, padDown);


        // Botón1 size
        lp = btnMenVer.getLayoutParams();
        width = Math.round(48f * pixelAncho / 800f);
        lp.width = width;
        height = Math.round(57f * pixelAlto / 1172f);
        lp.height = height;
        btnMenVer.setLayoutParams(lp);

        // Graphic Mirilla2Layout padding
        padLeft = Math.round(242f * pixelAncho / 800f);
        padUp = Math.round(63f * pixelAlto / 1172f);
        padRight = 0;
        padDown = Math.round(420f * pixelAlto / 1172f);
        mirilla2Layout.setPadding(padLeft, padUp, padRight, padDown);

        // Mirilla2 size
        lp = mirilla2.getLayoutParams();
        lp.width = Math.round(70f * pixelAncho / 800f);
        lp.height = Math.round(70f * pixelAlto / 1172f);
        mirilla2.setLayoutParams(lp);

        // The two horizontal buttons get only left and bottom padding: 76 and 552 reference units
        // from the left, with the same 429-unit bottom padding.
        padLeft = Math.round(76f * pixelAncho / 800f);
        padUp = 0;
        padRight = 0;
        padDown = Math.round(429f * pixelAlto / 1172f);
        menHorLayout.setPadding(padLeft, padUp, padRight, padDown);


        // Botón3 size
        lp = btnMenHor.getLayoutParams();
        lp.width = Math.round(48f * pixelAncho / 800f);
        lp.height = Math.round(57f * pixelAlto / 1172f);
        btnMenHor.setLayoutParams(lp);

        padLeft = Math.round(552f * pixelAncho / 800f);
        padUp = 0;
        padRight = 0;
        padDown = Math.round(429f * pixelAlto / 1172f);
        masHorLayout.setPadding(padLeft, padUp, padRight, padDown);

        // Botón4 size
        lp = btnMasHor.getLayoutParams();
        lp.width = Math.round(48f * pixelAncho / 800f);
        lp.height = Math.round(57f * pixelAlto / 1172f);
        btnMasHor.setLayoutParams(lp);


        // Graphic Mirilla3Layout padding
        padLeft = Math.round(65f * pixelAncho / 800f);
        padUp = 0;
        padRight = 0;
        padDown = 0;
        mirilla3Layout.setPadding(padLeft, padUp, padRight, padDown);

        // Mirilla3 size
        lp = mirilla3.getLayoutParams();
        lp.width = Math.round(70f * pixelAncho / 800f);
        lp.height = Math.round(70f * pixelAlto / 1172f);
        mirilla3.setLayoutParams(lp);

        padLeft = Math.round(240f * pixelAncho / 800f);
        padUp = Math.round(5f * pixelAlto / 1172f);
        padRight = 0;
        padDown = 0;
        masVerLayout.setPadding(padLeft, padUp, padRight, padDown);

        // Botón2 size
        lp = btnMasVer.getLayoutParams();
        lp.width = Math.round(48f * pixelAncho / 800f);
        lp.height = Math.round(57f * pixelAlto / 1172f);
        btnMasVer.setLayoutParams(lp);


        // Graphic Mirilla4Layout padding
        padLeft = Math.round(242f * pixelAncho / 800f);
        padUp = 0;
        padRight = 0;
        padDown = 0;
        mirilla4Layout.setPadding(padLeft, padUp, padRight, padDown);

        // Mirilla4 size
        lp = mirilla4.getLayoutParams();
        lp.width = Math.round(70f * pixelAncho / 800f);
        lp.height = Math.round(70f * pixelAlto / 1172f);
        mirilla4.setLayoutParams(lp);
    }


}
