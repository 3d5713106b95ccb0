precision mediump float;
varying vec2 texCoord;
uniform sampler2D iChannel0;

void main() {
    vec4 c = texture2D(iChannel0, texCoord);
    float lo = min(c.r, min(c.g, c.b));
    float hi = max(c.r, max(c.g, c.b));
    gl_FragColor = vec4((c.rgb - lo) / max(hi - lo, 0.0001), 1.0);
}
