package app.color;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

public final class Cam16Color {

    public final float hue;
    /**
     * Both factories fill this with the CAM16 chroma value (alpha in fromArgb, c in fromJch), and
     * toArgb reads it back as that chroma.
     */
    public final float brightness;
    public final float lightness;
    /**
     * Holds 1.7·J/(1 + 0.007·J) from lightness J; for example J = 50 gives 85/1.35 ≈ 62.96.
     */
    public final float chroma;
    /**
     * With bStar, the Cartesian form of the log-compressed colorfulness at the hue angle.
     */
    public final float aStar;

    public final float bStar;

    public Cam16Color(float hue, float brightness, float lightness, float chroma, float aStar, float bStar) {
        this.hue = hue;
        this.brightness = brightness;
        this.lightness = lightness;
        this.chroma = chroma;
        this.aStar = aStar;
        this.bStar = bStar;
    }

    public static Cam16Color fromArgb(int argb) {
        var env = ChannelSelectorTarget.DEFAULT;
        var red = ColorMatrices.linearize(Color.red(argb));
        var green = ColorMatrices.linearize(Color.green(argb));
        var blue = ColorMatrices.linearize(Color.blue(argb));

        float x = (ColorMatrices.SRGB_TO_XYZ[0][0] * red)
                + (ColorMatrices.SRGB_TO_XYZ[0][1] * green)
                + (ColorMatrices.SRGB_TO_XYZ[0][2] * blue);
        var y = (ColorMatrices.SRGB_TO_XYZ[1][0] * red) + (ColorMatrices.SRGB_TO_XYZ[1][1] * green) + (ColorMatrices.SRGB_TO_XYZ[1][2] * blue);
        var z = (ColorMatrices.SRGB_TO_XYZ[2][0] * red) + (ColorMatrices.SRGB_TO_XYZ[2][1] * green) + (ColorMatrices.SRGB_TO_XYZ[2][2] * blue);
        var rc = (ColorMatrices.XYZ_TO_CAM16RGB[0][0] * x) + (ColorMatrices.XYZ_TO_CAM16RGB[0][1] * y) + (ColorMatrices.XYZ_TO_CAM16RGB[0][2] * z);
        var gc = (ColorMatrices.XYZ_TO_CAM16RGB[1][0] * x) + (ColorMatrices.XYZ_TO_CAM16RGB[1][1] * y) + (ColorMatrices.XYZ_TO_CAM16RGB[1][2] * z);
        var bc = (ColorMatrices.XYZ_TO_CAM16RGB[2][0] * x) + (ColorMatrices.XYZ_TO_CAM16RGB[2][1] * y) + (ColorMatrices.XYZ_TO_CAM16RGB[2][2] * z);

        float rD = env.rgbD[0] * rc;
        float gD = env.rgbD[1] * gc;
        float bD = env.rgbD[2] * bc;
        // abs keeps the fractional power defined for negative cone responses; signum restores the
        // sign on the next lines.
        var rF = (float) Math.pow(Math.abs(rD) * env.fl / 100.0, 0.42);
        var gF = (float) Math.pow(Math.abs(gD) * env.fl / 100.0, 0.42);
        var bF = (float) Math.pow(Math.abs(bD) * env.fl / 100.0, 0.42);
        var rA = Math.signum(rD) * 400.0f * rF / (rF + 27.13f);
        var gA = Math.signum(gD) * 400.0f * gF / (gF + 27.13f);
        var bA = Math.signum(bD) * 400.0f * bF / (bF + 27.13f);

        float a = (float) (gA * -12.0 + rA * 11.0 + bA) / 11.0F;
        float b = (float) (rA + gA - bA * 2.0) / 9.0F;
        float u = (20.0F * gA + 20.0F * rA + 21.0F * bA) / 20.0F;
        float p = (40.0F * rA + 20.0F * gA + bA) / 20.0F;
        float atan2 = (float) Math.atan2(b, a) * 180.0F / (float) Math.PI;

        float hueRadians;
        // atan2 yields -180..180 degrees; negatives are shifted up (for example -90 becomes 270),
        // so the hue stays in [0, 360).
        if (atan2 < 0.0F) {
            hueRadians = atan2 + 360.0F;
        } else {
            hueRadians = atan2 >= 360.0F ? atan2 - 360.0F : atan2;
        }

        float hue = hueRadians;
        float hueRad = 3.1415927F * hue / 180.0F;

        var ac = p * env.nbb;
        // J = 100·(A/aw)^(z·surroundFactor), where A is p·nbb; an input whose A equals aw gives J
        // = 100.
        var j = 100.0f * ((float) Math.pow(ac / env.aw, env.z * env.surroundFactor));
        Math.sqrt(j / 100.0F);

        var hueRadBase = hue;
        if (hue < 20.14) {
            hueRadBase += 360.0F;
        }
        var et = (float) (Math.cos(hueRadBase * Math.PI / 180.0 + 2.0) + 3.8) * 0.25F * 3846.1538F * env.nc * env.ncb;
        // t grows with the opponent magnitude sqrt(a² + b²) and with the hue-dependent
        // eccentricity factor et.
        var t = et * (float) Math.sqrt(a * a + b * b) / (u + 0.305F);

        var val = (float) Math.pow(1.64 - Math.pow(0.29, env.n), 0.73) * (float) Math.pow(t, 0.9);
        var alpha = val * (float) Math.sqrt(j / 100.0);
        var ch = env.flRoot * alpha;
        Math.sqrt(val * env.surroundFactor / (env.aw + 4.0F));
        // 43.85965 is 1/0.0228, so this is ln(1 + 0.0228·M)/0.0228, with M = flRoot·alpha.
        float m = (float) Math.log(ch * 0.0228F + 1.0F) * 43.85965F;
        var astar = m * (float) Math.cos(hueRad);
        var bStar = m * (float) Math.sin(hueRad);
        var chroma = (1.7F * j) / (0.007F * j + 1.0F);

        return new Cam16Color(hue, alpha, j, chroma, astar, bStar);
    }

    /**
     * Builds a colour from lightness j, chroma c and hue h in degrees without any RGB round trip.
     * c is stored in brightness so toArgb reads it the same way as a fromArgb result.
     */
    public static Cam16Color fromJch(float j, float c, float h) {
        var env = ChannelSelectorTarget.DEFAULT;
        double jRatio = j / 100.0;
        Math.sqrt(jRatio);
        float awPlusFour = env.aw + 4.0F;
        float m = env.flRoot * c;
        Math.sqrt(c / (float) Math.sqrt(jRatio) * env.surroundFactor / awPlusFour);
        float mStar = (float) Math.log(m * 0.0228 + 1.0) * 43.85965F;
        double hueRad = 3.1415927F * h / 180.0F;

        var astar = mStar * (float) Math.cos(hueRad);
        var bStar = mStar * (float) Math.sin(hueRad);
        var chroma = (1.7F * j) / (0.007F * j + 1.0F);

        return new Cam16Color(h, c, j, chroma, astar, bStar);
    }

    /**
     * Inverse pass for env: it rebuilds opponent a/b from chroma, lightness and hue, solves for
     * the post-adaptation responses, and undoes the compression. It then removes the rgbD scaling
     * and maps CAM16 RGB to XYZ for ColorUtils.
     */
    public int toArgb(ChannelSelectorTarget env) {
        // Zero lightness or chroma short-circuits to 0, avoiding division by sqrt(0). Gamma then
        // becomes 0, so a = b = 0 and the result is achromatic.
        var alphaBase = (lightness == 0.0 || brightness == 0.0)
                ? 0.0f
                : brightness / (float) Math.sqrt((double) lightness / 100.0);
        var t = (float) Math.pow(alphaBase / Math.pow(1.64 - Math.pow(0.29, env.n), 0.73), 1.1111111111111112);
        double hRad = hue * 3.1415927F / 180.0F;

        var eHue = (float) (Math.cos(2.0 + hRad) + 3.8) * 0.25F;

        // Inverts the J formula from fromArgb; lightness 100 gives ac = aw.
        var ac = env.aw * (float) Math.pow(lightness / 100.0, 1.0 / env.surroundFactor / env.z);
        var p1 = eHue * 3846.1538F * env.nc * env.ncb;
        var p2 = ac / env.nbb;

        float hSin = (float) Math.sin(hRad);
        float hCos = (float) Math.cos(hRad);
        var gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hSin + (11.0F * t * hCos + p1 * 23.0F));
        var a = hCos * gamma;
        var b = gamma * hSin;
        var rA = (460.0f * p2 + 451.0f * a + 288.0f * b) / 1403.0f;
        var gA = (460.0f * p2 - 891.0f * a - 261.0f * b) / 1403.0f;
        var bA = (460.0f * p2 - 220.0f * a - 6300.0f * b) / 1403.0f;

        // When |rA| reaches 400 the denominator is zero or negative; max clamps the base at 0 so
        // pow never sees a negative argument.
        float rCBase = (float) Math.max(0.0, (27.13 * Math.abs(rA)) / (400.0 - Math.abs(rA)));
        float rC = Math.signum(rA) * (100.0f / env.fl) * (float) Math.pow(rCBase, 1.0 / 0.42);
        float gCBase = (float) Math.max(0.0, (27.13 * Math.abs(gA)) / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * (100.0f / env.fl) * (float) Math.pow(gCBase, 1.0 / 0.42);
        float bCBase = (float) Math.max(0.0, (27.13 * Math.abs(bA)) / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * (100.0f / env.fl) * (float) Math.pow(bCBase, 1.0 / 0.42);

        float rF = rC / env.rgbD[0];
        float gF = gC / env.rgbD[1];
        float bF = bC / env.rgbD[2];

        var x = (ColorMatrices.CAM16RGB_TO_XYZ[0][0] * rF) + (ColorMatrices.CAM16RGB_TO_XYZ[0][1] * gF) + (ColorMatrices.CAM16RGB_TO_XYZ[0][2] * bF);
        var y = (ColorMatrices.CAM16RGB_TO_XYZ[1][0] * rF) + (ColorMatrices.CAM16RGB_TO_XYZ[1][1] * gF) + (ColorMatrices.CAM16RGB_TO_XYZ[1][2] * bF);
        var z = (ColorMatrices.CAM16RGB_TO_XYZ[2][0] * rF) + (ColorMatrices.CAM16RGB_TO_XYZ[2][1] * gF) + (ColorMatrices.CAM16RGB_TO_XYZ[2][2] * bF);

        return ColorUtils.XYZToColor(x, y, z);
    }
}
