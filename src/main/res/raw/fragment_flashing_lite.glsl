precision mediump float;
varying vec2 texCoord;
uniform sampler2D iChannel0;
uniform vec3 nextRGB;
uniform float blendAlpha;

void main() {
    vec4 c = texture2D(iChannel0, texCoord);
    gl_FragColor = vec4(mix(c.rgb, nextRGB, clamp(blendAlpha, 0.0, 1.0)), 1.0);
}
