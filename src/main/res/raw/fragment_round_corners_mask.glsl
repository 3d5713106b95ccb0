precision mediump float;
varying vec2 texCoord;
uniform sampler2D iChannel0;
uniform vec3 iResolution;
uniform float imageTop;
uniform float imageBottom;
uniform float imageLeft;
uniform float imageRight;
uniform float cornerRadius;
uniform vec4 maskColor;

void main() {
    vec2 p = texCoord * iResolution.xy;
    vec2 lo = vec2(imageLeft, imageTop) + cornerRadius;
    vec2 hi = vec2(imageRight, imageBottom) - cornerRadius;
    float outside = step(cornerRadius, length(p - clamp(p, lo, hi)));
    gl_FragColor = mix(texture2D(iChannel0, texCoord), maskColor, outside);
}
